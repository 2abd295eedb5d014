/*
 * Contract for a tree shape: an implementation returns the shape's block offsets through
 * builderXYZ.
 */
package com.zenmetro.elementaltrees.data.builders;

import com.zenmetro.elementaltrees.data.builders.object.BuilderXYZ;

public interface TreeBuilder {
	
	public BuilderXYZ builderXYZ();
}
