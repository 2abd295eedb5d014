/*
 * A Bukkit event carrying the player whose dropped seeds made a new tree and that tree, both read
 * back through getters.
 */
package com.zenmetro.elementaltrees.data.events;

import com.zenmetro.elementaltrees.data.object.ElementalTree;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player's dropped seeds make a new tree.
 */
public class DropSeedEvent extends Event {

    /**
     * Bukkit finds listeners through the static getHandlerList, so it and getHandlers return this
     * one list shared by every instance.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player owner;
    private final ElementalTree tree;

    public DropSeedEvent(Player owner, ElementalTree tree) {
        this.owner = owner;
        this.tree = tree;
    }

    public Player getOwner() {
        return owner;
    }

    public ElementalTree getTree() {
        return tree;
    }

    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
