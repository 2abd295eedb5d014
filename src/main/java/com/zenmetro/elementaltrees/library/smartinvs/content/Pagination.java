package com.zenmetro.elementaltrees.library.smartinvs.content;

import com.zenmetro.elementaltrees.library.smartinvs.ClickableItem;

/**
 * Items split into pages; the menus here show the first page.
 */
public class Pagination {

    /**
     * Until setItems runs, addToIterator adds nothing.
     */
    private ClickableItem[] items = new ClickableItem[0];
    private int itemsPerPage;

    public Pagination setItems(ClickableItem... items) {
        this.items = items;
        return this;
    }

    public Pagination setItemsPerPage(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
        return this;
    }

    /**
     * Puts the page's items into the iterator's free slots.
     */
    public Pagination addToIterator(SlotIterator iterator) {
        // Only the first itemsPerPage items are added. Six items at four a page add items 0 to 3;
        // itemsPerPage left at 0 adds none.
        for (int i = 0; i < Math.min(itemsPerPage, items.length); i++) {
            iterator.add(items[i]);
        }
        return this;
    }
}
