/*
 * Describes an oak shape whose 4 log offsets and 27 leaf offsets match PockiTree's: a trunk from y
 * 0 to 3 and leaves up to y 6.
 */
package com.zenmetro.elementaltrees.data.builders.type;

import com.zenmetro.elementaltrees.data.builders.TreeBuilder;
import com.zenmetro.elementaltrees.data.builders.object.BuilderXYZ;

/**
 * Modelo de Arbol normal basado en T1.
 * 
 */
public class T1OakTree implements TreeBuilder {

	@Override
	public BuilderXYZ builderXYZ() {
		// Logs are added first, so getAllXYZ lists the four trunk blocks before the leaves.
		return new BuilderXYZ()
				// Logs
				.addLog(0, 0, 0)
				.addLog(0, 1, 0)
				.addLog(0, 2, 0)
				.addLog(0, 3, 0)
				
				// Leaves first part
				.addLeaves(0, 4, 0)
				.addLeaves(0, 5, 0)
				.addLeaves(0, 6, 0)
				.addLeaves(1, 4, 0)
				.addLeaves(-1, 4, 0)
				.addLeaves(1, 3, 0)
				.addLeaves(-1, 3, 0)
				.addLeaves(1, 2, 0)
				.addLeaves(-1, 2, 0)
				.addLeaves(0, 4, 1)
				.addLeaves(0, 4, -1)
				.addLeaves(0, 3, 1)
				.addLeaves(0, 3, -1)
				.addLeaves(0, 2, 1)
				.addLeaves(0, 2, -1)
				
				// Leaves second part
				.addLeaves(1, 3, 1)
				.addLeaves(1, 4, 1)
				.addLeaves(1, 5, 1)
				.addLeaves(1, 3, -1)
				.addLeaves(1, 4, -1)
				.addLeaves(1, 5, -1)
				.addLeaves(-1, 3, 1)
				.addLeaves(-1, 4, 1)
				.addLeaves(-1, 5, 1)
				.addLeaves(-1, 3, -1)
				.addLeaves(-1, 4, -1)
				.addLeaves(-1, 5, -1);
	}
	
}
