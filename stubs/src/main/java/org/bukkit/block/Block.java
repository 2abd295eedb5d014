// Stand-in for a Bukkit block: its type and data at one place of the stand-in world.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Material;

public class Block {
    private Material type;
    private byte data;
    private boolean changed;

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.data = 0;
        this.changed = true;
    }

    public int getTypeId() {
        return type.getId();
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
        this.changed = true;
    }

    public boolean isChanged() {
        return changed;
    }

    public Chunk getChunk() {
        // Made fresh with no arguments on each call, so it cannot be the block's own chunk as in
        // Bukkit.
        return new Chunk();
    }

    @Override
    public String toString() {
        return type + (data != 0 ? ":" + data : "");
    }
}
