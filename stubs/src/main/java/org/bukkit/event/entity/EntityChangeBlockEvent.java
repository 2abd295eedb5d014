// Stand-in for Bukkit's EntityChangeBlockEvent.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/**
 * Only the block is kept; Bukkit's event also gives the entity and the new material.
 */
public class EntityChangeBlockEvent extends Event {
    private final Block block;

    public EntityChangeBlockEvent(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }
}
