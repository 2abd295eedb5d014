package com.zenmetro.elementaltrees.library;

import org.bukkit.Sound;

/**
 * The sounds the plugin plays, under their 1.8 names.
 */
public enum SoundUtil {

    ITEM_PICKUP, CHICKEN_EGG_POP, STEP_STONE, NOTE_BASS, BLAZE_DEATH, BLAZE_HIT, LEVEL_UP, BAT_TAKEOFF, ORB_PICKUP, NOTE_PIANO;

    public Sound bukkitSound(){
        // Enum valueOf throws IllegalArgumentException on a server whose Sound enum has no
        // constant by this name.
        return Sound.valueOf(name());
    }
}
