/*
 * Removes armor stands tagged with ElementalTrees metadata, as Hologram spawns them, from every
 * loaded world, leaving other armor stands alone.
 */
package com.zenmetro.elementaltrees.library;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;

public class HologramUtil {

    public static void removeAll(){
        Bukkit.getWorlds().stream().forEach(world -> {
            for(ArmorStand stand : world.getEntitiesByClass(ArmorStand.class)){
                if(stand.hasMetadata("ElementalTrees")){
                    stand.remove();
                }
            }
        });
    }
}
