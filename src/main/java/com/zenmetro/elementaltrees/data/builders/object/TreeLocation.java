/*
 * Stores a world name and integer block coordinates as a serializable value. It turns them back
 * into Bukkit locations, optionally shifted by an {x, y, z} offset, and round-trips through a
 * comma-separated string.
 */
package com.zenmetro.elementaltrees.data.builders.object;

import com.zenmetro.elementaltrees.library.NumberUtil;

import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class TreeLocation implements Serializable {
	
	private static final long serialVersionUID = -6602550836761224949L;
	private String world;
	private double x;
	private double y;
	private double z;
	
	public TreeLocation(String world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Location getModifiedLocation(World world, int[] XYZ) {
		return new Location(world, this.x + XYZ[0], this.y + XYZ[1], this.z + XYZ[2]);
	}
	
	/**
	 * Looks the world up by name on each call; if no world has that name, Bukkit.getWorld gives
	 * null and the location has no world.
	 */
	public Location getModifiedLocation(int[] XYZ) {
		return new Location(Bukkit.getWorld(this.world), this.x + XYZ[0], this.y + XYZ[1], this.z + XYZ[2]);
	}
	
	public Location getLocation() {
		return new Location(Bukkit.getWorld(this.world), this.x, this.y, this.z);
	}
	
	@Override
	public String toString() {
		// Produces world,x,y,z, e.g. world,10,64,-3, which fromString reads back.
		return this.world + "," + (int)this.x + "," + (int)this.y + "," + (int)this.z;
	}
	
	/**
	 * Needs at least four comma-separated parts and a loaded world named by the first part; any
	 * parts past the fourth are ignored, and anything else throws.
	 */
	public static TreeLocation fromString(String str) throws RuntimeException {
		if(str.contains(",")) {
			String[] composition = str.split(",");
			if(composition.length >= 4) {
				if(Bukkit.getWorld(composition[0]) == null) throw new RuntimeException("The world not exists!");
				return new TreeLocation(composition[0], NumberUtil.valueOf(composition[1]), NumberUtil.valueOf(composition[2]), NumberUtil.valueOf(composition[3]));
			}
		}
		throw new RuntimeException("Corrupted string!");
	}
}
