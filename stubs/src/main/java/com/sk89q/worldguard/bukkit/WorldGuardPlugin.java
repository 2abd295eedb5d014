// Stand-in for the WorldGuard 6 plugin: cuboid regions per world, read from
// plugins/WorldGuard/regions.yml (README).
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.File;

import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    public RegionManager getRegionManager(World world) {
        // Rereads regions.yml on each call, whereas WorldGuard keeps its regions in memory.
        return new RegionManager(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "regions.yml")).getConfigurationSection(world.getName()));
    }
}
