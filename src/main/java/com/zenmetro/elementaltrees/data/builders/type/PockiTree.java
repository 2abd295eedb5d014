/*
 * Describes a small tree as offsets from its base block: four logs from y 0 to 3, and 27 leaves.
 * The leaves form a cross around the trunk from y 2 to 4, corner columns from y 3 to 5 and a
 * centre column up to y 6.
 */
package com.zenmetro.elementaltrees.data.builders.type;

import com.zenmetro.elementaltrees.data.builders.TreeBuilder;
import com.zenmetro.elementaltrees.data.builders.object.BuilderXYZ;

public class PockiTree implements TreeBuilder {

	@Override
	public BuilderXYZ builderXYZ() {
		// Returns a fresh BuilderXYZ on each call, so a caller that edits its lists does not
		// change later shapes.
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
