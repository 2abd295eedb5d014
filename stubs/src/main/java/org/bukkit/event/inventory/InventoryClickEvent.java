// Stand-in for Bukkit's InventoryClickEvent: a click on one slot of the inventory open for a player.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event {
    private final Player who;
    private final int slot;

    public InventoryClickEvent(Player who, int slot) {
        this.who = who;
        this.slot = slot;
    }

    public Player getWhoClicked() {
        return who;
    }

    public int getSlot() {
        return slot;
    }
}
