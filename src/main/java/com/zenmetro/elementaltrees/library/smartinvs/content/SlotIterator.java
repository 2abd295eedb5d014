package com.zenmetro.elementaltrees.library.smartinvs.content;

import com.zenmetro.elementaltrees.library.smartinvs.ClickableItem;

/**
 * Walks a menu's slots from a start slot, left to right and row by row, past blacklisted slots.
 */
public class SlotIterator {

    public enum Type { HORIZONTAL }

    private final InventoryContents contents;
    private final boolean[][] blacklisted;
    /**
     * Row and column keep their place between calls, so each add resumes after the last item
     * placed.
     */
    private int row;
    private int column;

    SlotIterator(InventoryContents contents, int rows, int columns, int startRow, int startColumn) {
        this.contents = contents;
        this.blacklisted = new boolean[rows][columns];
        this.row = startRow;
        this.column = startColumn;
    }

    public SlotIterator blacklist(SlotPos slot) {
        // Affects only later adds. Slots the walk has already passed are never visited again.
        blacklisted[slot.getRow()][slot.getColumn()] = true;
        return this;
    }

    /**
     * Puts the item into the next slot that is neither blacklisted nor filled; past the last slot
     * it is left out.
     */
    void add(ClickableItem item) {
        // Column resets to 0 only on moving to the next row, so the first row starts at
        // startColumn.
        for (; row < blacklisted.length; row++, column = 0) {
            for (; column < blacklisted[row].length; column++) {
                if (!blacklisted[row][column] && contents.get(row, column) == null) {
                    // Slots already filled are skipped. The column++ steps past the new item, so
                    // the next add doesn't test it again.
                    contents.set(row, column++, item);
                    return;
                }
            }
        }
    }
}
