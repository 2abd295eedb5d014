// Stand-in for Bukkit's ItemMeta: display name, lore and, for heads, the skull owner.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

/**
 * Holds no enchantments or item flags, which Bukkit's meta also carries and compares.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    String owner;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean isEmpty() {
        return displayName == null && lore == null && owner == null;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ItemMeta)) return false;
        ItemMeta meta = (ItemMeta) other;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && Objects.equals(owner, meta.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, owner);
    }

    @Override
    public String toString() {
        return (displayName != null ? "'" + ChatColor.stripColor(displayName) + "'" : "")
                + (lore != null ? " lore " + ChatColor.stripColor(String.join(" | ", lore)) : "") + (owner != null ? " owner " + owner : "");
    }
}
