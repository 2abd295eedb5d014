// Stand-in for WorldGuard 6's RegionManager: the regions of one world, each a list
// [minX, minY, minZ, maxX, maxY, maxZ] of block coordinates.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.protection.ApplicableRegionSet;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class RegionManager {
    private final ConfigurationSection regions;

    public RegionManager(ConfigurationSection regions) {
        this.regions = regions;
    }

    /** The regions that hold the point. */
    public ApplicableRegionSet getApplicableRegions(Vector point) {
        int count = 0;
        if (regions != null) {
            for (String name : regions.getKeys(false)) {
                List<?> box = regions.getList(name);
                if (holds(box, 0, point.getX()) && holds(box, 1, point.getY()) && holds(box, 2, point.getZ())) count++;
            }
        }
        return new ApplicableRegionSet(count);
    }

    private static boolean holds(List<?> box, int axis, double value) {
        double block = Math.floor(value);
        return ((Number) box.get(axis)).doubleValue() <= block && block <= ((Number) box.get(axis + 3)).doubleValue();
    }
}
