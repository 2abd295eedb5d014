// Stand-in for a Bukkit player: name, offline-mode UUID, op, permissions, an inventory and the menu
// open for them; every message, action bar and clickable chat they receive is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final Inventory inventory = new Inventory(36, "Inventory");
    private final Spigot spigot = new Spigot();
    private Inventory openInventory;

    public Player(String name, Location location, boolean op, Collection<String> permissions) {
        super(location);
        this.name = name;
        this.op = op;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** Ops hold every permission that no plugin declares. */
    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    /**
     * Always true here, unlike Bukkit, where it reflects whether the player is connected.
     */
    public boolean isOnline() {
        return true;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + ChatColor.stripColor(message));
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Null when no menu is open, and an Inventory rather than Bukkit's InventoryView, which is
     * never null and shows the player's own crafting view when nothing else is open.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    /**
     * No InventoryOpenEvent is called here, so no listener can cancel the opening as in Bukkit.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        Bukkit.getServer().print("[" + name + " menu] " + ChatColor.stripColor(inventory.getTitle()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) Bukkit.getServer().print("[" + name + " menu] slot " + slot + ": " + item);
        }
    }

    public void closeInventory() {
        if (openInventory == null) return;
        openInventory = null;
        Bukkit.getServer().print("[" + name + " menu] closed");
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder("[" + name + "] " + ChatColor.stripColor(BaseComponent.toLegacyText(components)));
            for (BaseComponent component : components) {
                if (component.getClickEvent() != null) line.append(" {click: ").append(component.getClickEvent().getAction()).append(' ').append(component.getClickEvent().getValue()).append('}');
            }
            Bukkit.getServer().print(line.toString());
        }

        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            Bukkit.getServer().print("[" + name + " " + position + "] " + ChatColor.stripColor(BaseComponent.toLegacyText(components)));
        }
    }
}
