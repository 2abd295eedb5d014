/*
 * Decides whether a Location is open for the plugin's actions by checking WorldGuard regions.
 * wgRegionHook looks up the WorldGuard plugin, matches its version string and reads the config
 * toggle, and only then calls WG_6_0. WG_6_0 gets the plugin instance from getWorldGuard and asks
 * the region manager of the location's world which regions cover that point.
 */
package com.zenmetro.elementaltrees.data.hook;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.type.ConfigVariable;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.library.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class WorldGuardHook {

    /**
     * Returns true when WorldGuard is not loaded or the config toggle is off, the result of WG_6_0
     * when a 6.x version string is found, and false for any other version.
     */
    public static boolean wgRegionHook(Location loc) {
        if(ElementalTrees.getInstance().getServer().getPluginManager().getPlugin("WorldGuard") != null) {
            String ver = ElementalTrees.getInstance().getServer().getPluginManager().getPlugin("WorldGuard").getDescription().getVersion();
            // This is a substring match, so a version such as "6.2.1" passes through "6.2".
            if(ver.contains("6.0") || ver.contains("6.1") || ver.contains("6.2") || ver.contains("6.3") || ver.contains("6.4")) {
                if(ConfigVariable.isWorldGuardEnabled()) {
                    if(WG_6_0(loc)) {
                        return true;
                    }else {
                        return false;
                    }
                }else{
                    return true;
                }
            }else{
                // Every version that fails the match logs this console line each time the method
                // runs.
                ElementalTrees.getInstance().getServer().getConsoleSender().sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.PREFIX) + " &7Plugin not compatible with &6WorldGuard&7 5.0 versions."));
                return false;
            }
        }
        return true;
    }

    public static boolean WG_6_0(Location loc) {
        WorldGuardPlugin wg60 = getWorldGuard();
        Vector pt = BukkitUtil.toVector(loc);
        RegionManager mgr = wg60.getRegionManager(loc.getWorld());
        ApplicableRegionSet set = mgr.getApplicableRegions(pt);
        // Any region at the point blocks the location, whatever its flags or owners. Only a point
        // outside every region returns true.
        if(set.size() != 0) {
            return false;
        }else{
            if(ConfigVariable.isWorldGuardEnabled()) {
                return true;
            }else{
                return true;
            }

        }
    }

    private static WorldGuardPlugin getWorldGuard() {
        Plugin worldGuard = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        // The instanceof test also rejects null, so the cast below only runs on a real
        // WorldGuardPlugin.
        if (worldGuard == null || !(worldGuard instanceof WorldGuardPlugin)) {
            return null;
        }
        return (WorldGuardPlugin) worldGuard;
    }
}
