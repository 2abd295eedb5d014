// Stand-in for Bukkit's Effect: the effects the plugin plays.
package org.bukkit;

public enum Effect {
    CLOUD, PARTICLE_SMOKE, FIREWORKS_SPARK, MOBSPAWNER_FLAMES, TILE_BREAK
}
