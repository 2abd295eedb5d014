/*
 * Holds the clickable items of one opened menu in a row-by-column grid, together with a pagination
 * and slot iterators that fill the same grid.
 */
package com.zenmetro.elementaltrees.library.smartinvs.content;

import com.zenmetro.elementaltrees.library.smartinvs.ClickableItem;

/**
 * The items of one opened menu, by row and column.
 */
public class InventoryContents {

    private final ClickableItem[][] items;
    private final Pagination pagination = new Pagination();

    public InventoryContents(int rows, int columns) {
        this.items = new ClickableItem[rows][columns];
    }

    public Pagination pagination() {
        return pagination;
    }

    public SlotIterator newIterator(SlotIterator.Type type, int startRow, int startColumn) {
        // The iterator's size is read from the grid, so the grid needs at least one row.
        return new SlotIterator(this, items.length, items[0].length, startRow, startColumn);
    }

    public InventoryContents set(int row, int column, ClickableItem item) {
        items[row][column] = item;
        return this;
    }

    /**
     * Returns null for an empty cell; a row or column outside the grid throws
     * ArrayIndexOutOfBoundsException.
     */
    public ClickableItem get(int row, int column) {
        return items[row][column];
    }
}
