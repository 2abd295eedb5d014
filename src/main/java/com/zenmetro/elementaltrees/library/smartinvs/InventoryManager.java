package com.zenmetro.elementaltrees.library.smartinvs;

import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryContents;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Keeps the menu contents open for each player and answers their clicks.
 */
public class InventoryManager {

    private final JavaPlugin plugin;
    /**
     * Keyed by player, so one open menu per player. Entries are removed on any inventory close.
     */
    private final Map<Player, InventoryContents> contents = new HashMap<>();

    public InventoryManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void init() {
        // Call init once: every call registers another listener, and each click would then run its
        // action again.
        plugin.getServer().getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onClick(InventoryClickEvent e) {
                InventoryContents open = contents.get(e.getWhoClicked());
                // Clicks by players without a menu from here pass through untouched.
                if (open == null) return;
                // Menu items never move; the click runs the action of the item under it. Chest
                // menus are 9 slots wide.
                e.setCancelled(true);
                ClickableItem item = open.get(e.getSlot() / 9, e.getSlot() % 9);
                if (item != null) item.run(e);
            }

            @EventHandler
            public void onClose(InventoryCloseEvent e) {
                contents.remove(e.getPlayer());
            }
        }, plugin);
    }

    /**
     * Package-private; SmartInventory.open is the only writer.
     */
    void setContents(Player player, InventoryContents contents) {
        this.contents.put(player, contents);
    }
}
