package com.zenmetro.elementaltrees.library.hologram;

import com.zenmetro.elementaltrees.ElementalTrees;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Creates a new hologram backed by an invisible armor stand
 */
public class Hologram {

    protected Location location;
    protected ArmorStand stand;
    protected String line;

    /**
     *
     * @param location given Location of where to spawn the hologram
     * @param line given String line which will be shown
     */
    public Hologram(Location location, String line){
        this.line = line;
        // Moves to the block center by adding 0.5 on X and Z so the stand sits centered over a
        // block coordinate.
        this.location = location.clone().add(0.5, 0, 0.5);
        spawn();
    }

    /**
     * Spawns a new armor stand to show the hologram
     */
    private void spawn(){
        // The metadata tag lets HologramUtil.removeAll find and delete every stand this class
        // creates.
        stand = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
        stand.setMetadata("ElementalTrees", new FixedMetadataValue(ElementalTrees.getInstance(), "ElementalTrees"));
        stand.setGravity(false);
        stand.setCanPickupItems(false);
        stand.setCustomName(line);
        stand.setCustomNameVisible(true);
        stand.setVisible(false);
    }

    /**
     * Updates the Hologram to change the lines
     * names etc
     * @param line given string to set
     */
    public void update(String line){
        // A removed or unloaded stand is respawned before renaming, but the new stand takes the
        // line stored at construction until the name is set below.
        if(!stand.isValid() || stand.isDead()){
            this.spawn();
        }
        stand.setCustomName(line);
    }

    /**
     * Destroys the Hologram by removing the ArmorStand
     */
    public void destroy(){
        // Skips stands that are already invalid or dead, so calling destroy twice is harmless.
        if(!stand.isValid() || stand.isDead()){
            return;
        }
        stand.remove();
    }
}
