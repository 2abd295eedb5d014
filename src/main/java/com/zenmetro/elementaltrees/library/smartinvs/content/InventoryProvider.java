/*
 * Callback contract that fills a player's inventory contents on init and on update.
 */
package com.zenmetro.elementaltrees.library.smartinvs.content;

import org.bukkit.entity.Player;

public interface InventoryProvider {

    void init(Player player, InventoryContents contents);
    void update(Player player, InventoryContents contents);

}
