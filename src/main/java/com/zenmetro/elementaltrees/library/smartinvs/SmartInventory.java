/*
 * Describes a chest menu once and builds a fresh one on each open. Each call makes new contents
 * and lets the provider fill them. It then copies the items into a Bukkit inventory, opens it and
 * registers the contents with the manager, so that clicks reach their actions. Builder collects
 * the provider, size and title before build.
 */
package com.zenmetro.elementaltrees.library.smartinvs;

import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryContents;
import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryProvider;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * A chest menu of rows x columns slots whose provider fills it each time it opens.
 */
public class SmartInventory {

    private final InventoryProvider provider;
    private final int rows;
    private final int columns;
    private final String title;

    private SmartInventory(Builder builder) {
        this.provider = builder.provider;
        this.rows = builder.rows;
        this.columns = builder.columns;
        this.title = builder.title;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void open(Player player) {
        InventoryContents contents = new InventoryContents(rows, columns);
        // The provider fills the grid before anything is copied, so every item it sets shows in
        // the opened inventory.
        provider.init(player, contents);
        // Size is rows times columns; for example, 6 rows of 9 give a 54 slot menu.
        Inventory inventory = Bukkit.createInventory(player, rows * columns, title);
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // A grid cell maps to slot row * columns + column, so row 1, column 1 of a 9-wide
                // menu is slot 10. Empty cells stay empty.
                if (contents.get(row, column) != null) inventory.setItem(row * columns + column, contents.get(row, column).getItem());
            }
        }
        player.openInventory(inventory);
        // Done after openInventory. Opening over an open menu closes that one first, and the close
        // handler removes the player's entry, which would drop these contents if they were already
        // stored.
        SmartInvsPlugin.manager().setContents(player, contents);
    }

    public static class Builder {

        private String id;
        private InventoryProvider provider;
        private int rows;
        private int columns;
        private String title;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder provider(InventoryProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder size(int rows, int columns) {
            this.rows = rows;
            this.columns = columns;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public SmartInventory build() {
            return new SmartInventory(this);
        }
    }
}
