/*
 * An immutable row and column pair made through of, which SlotIterator.blacklist reads to mark one
 * slot of the grid.
 */
package com.zenmetro.elementaltrees.library.smartinvs.content;

/**
 * A menu slot by row and column.
 */
public class SlotPos {

    private final int row;
    private final int column;

    private SlotPos(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public static SlotPos of(int row, int column) {
        return new SlotPos(row, column);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
