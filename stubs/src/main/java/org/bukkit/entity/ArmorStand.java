// Stand-in for an armor stand entity; gravity and item pick-up have no effect here.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;

public class ArmorStand extends Entity {
    private String customName;
    private boolean visible = true;

    public ArmorStand(Location location) {
        super(location);
    }

    public void setGravity(boolean gravity) {
    }

    public void setCanPickupItems(boolean pickup) {
    }

    /**
     * The flag is dropped and nothing reports it, unlike Bukkit, which shows or hides the floating
     * name.
     */
    public void setCustomNameVisible(boolean flag) {
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        return super.toString() + ": '" + ChatColor.stripColor(customName) + "'" + (visible ? "" : " invisible");
    }
}
