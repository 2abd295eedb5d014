// Stand-in for Bukkit's SkullMeta: the meta of a head item.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    public String getOwner() {
        return owner;
    }

    public boolean setOwner(String owner) {
        this.owner = owner;
        // Always true here; Bukkit refuses names over 16 characters.
        return true;
    }
}
