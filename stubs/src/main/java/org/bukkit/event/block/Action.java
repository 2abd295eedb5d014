// Stand-in for Bukkit's interact Action.
package org.bukkit.event.block;

public enum Action {
    /**
     * Bukkit also has the left-click and physical actions.
     */
    RIGHT_CLICK_BLOCK
}
