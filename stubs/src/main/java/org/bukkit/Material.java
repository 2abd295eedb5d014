// Stand-in for Bukkit's Material: the materials the plugin and its trees.yml name, with their ids.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), GRASS(2), SAPLING(6), LOG(17), LEAVES(18), ANVIL(145), BARRIER(166),
    FLINT_AND_STEEL(259), APPLE(260), SEEDS(295), PAPER(339), INK_SACK(351), SKULL_ITEM(397);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Ids missing from this list give null here, though Bukkit knows them.
     */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
