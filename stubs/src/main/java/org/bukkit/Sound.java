// Stand-in for Bukkit's Sound: the 1.8 sounds the plugin plays.
package org.bukkit;

public enum Sound {
    ITEM_PICKUP, CHICKEN_EGG_POP, STEP_STONE, NOTE_BASS, BLAZE_DEATH, BLAZE_HIT, LEVEL_UP, BAT_TAKEOFF, ORB_PICKUP, NOTE_PIANO
}
