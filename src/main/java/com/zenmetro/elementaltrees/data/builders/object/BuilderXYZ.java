/*
 * Collects a tree shape's block offsets as {x, y, z} int arrays in two insertion-ordered lists,
 * one for logs and one for leaves. The add methods return this so that calls can be chained, and
 * getAllXYZ joins the two lists.
 */
package com.zenmetro.elementaltrees.data.builders.object;

import java.util.LinkedList;
import java.util.List;

public class BuilderXYZ {
	private LinkedList<int[]> leavesXYZ = new LinkedList<int[]>();
	public LinkedList<int[]> logXYZ = new LinkedList<int[]>();
	
	public BuilderXYZ addLog(int sumX, int sumY, int sumZ) {
		logXYZ.add(new int[] {
				sumX, 
				sumY, 
				sumZ
		});
		
		return this;
	}
	
	public BuilderXYZ addLeaves(int sumX, int sumY, int sumZ) {
		leavesXYZ.add(new int[] {
				sumX, 
				sumY, 
				sumZ
		});
		
		return this;
	}
	
	/**
	 * Builds a new list with every log offset before every leaf offset; the int arrays inside it
	 * are the same objects held by the two source lists.
	 */
	public List<int[]> getAllXYZ() {
		LinkedList<int[]> xyz = new LinkedList<int[]>();
		xyz.addAll(getLogXYZ());
		xyz.addAll(getLeavesXYZ());
		
		return xyz;
	}
	
	public List<int[]> getLogXYZ() {
		return logXYZ;
	}
	
	public List<int[]> getLeavesXYZ() {
		return this.leavesXYZ;
	}
}
