/*
 * Pairs an item stack with the action run when it is clicked. The menu manager looks the pair up
 * by slot and calls run with the click event.
 */
package com.zenmetro.elementaltrees.library.smartinvs;

import java.util.function.Consumer;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A menu item with the action its click runs.
 */
public class ClickableItem {

    private final ItemStack item;
    private final Consumer<InventoryClickEvent> consumer;

    private ClickableItem(ItemStack item, Consumer<InventoryClickEvent> consumer) {
        this.item = item;
        this.consumer = consumer;
    }

    public static ClickableItem of(ItemStack item, Consumer<InventoryClickEvent> consumer) {
        return new ClickableItem(item, consumer);
    }

    public ItemStack getItem() {
        return item;
    }

    /**
     * Passes the click event on to the action given to of.
     */
    public void run(InventoryClickEvent e) {
        consumer.accept(e);
    }
}
