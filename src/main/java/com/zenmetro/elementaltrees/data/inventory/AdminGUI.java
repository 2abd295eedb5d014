/*
 * Builds the admin chest menu, a 6x9 SmartInventory created once as a static field around one
 * shared AdminGUI provider. When a player opens it, init plays a sound and places two items: a
 * stats paper showing the live tree count, the plugin version and the first author, and a barrier
 * that removes all live trees. update is empty, so the values are read only when the menu opens.
 */
package com.zenmetro.elementaltrees.data.inventory;

import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.library.SoundUtil;
import com.zenmetro.elementaltrees.library.TextUtil;
import com.zenmetro.elementaltrees.library.itembuilder.ItemBuilder;
import com.zenmetro.elementaltrees.library.smartinvs.ClickableItem;
import com.zenmetro.elementaltrees.library.smartinvs.SmartInventory;
import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryContents;
import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryProvider;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class AdminGUI implements InventoryProvider {
    /**
     * The provider instance is shared by every viewer, so it keeps no per-player state, and each
     * state is built from the Player passed to init.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
            .id("elementaltrees_admin")
            .provider(new AdminGUI())
            .size(6, 9)
            .title(TextUtil.format("&c&lElemental Trees - ADMIN"))
            .build();
    @Override
    public void init(Player player, InventoryContents contents) {
        player.playSound(player.getLocation(), SoundUtil.NOTE_PIANO.bukkitSound(), 10, 1);
        // Slots are (row, column), counted from zero, so this is the second row and third column
        // of the 6x9 grid.
        contents.set(1,2, ClickableItem.of(new ItemBuilder(Material.PAPER)
                .amount(1).name("&e&lPlugin Stats")
                .lore("")
                .lore("&aLive Trees: &7" + Trees.TASKER.getLiveTreesCount())
                .lore("&aVersion: &7" + ElementalTrees.getInstance().getDescription().getVersion())
                .lore("&aAuthor: &7" + ElementalTrees.getInstance().getDescription().getAuthors().get(0))
                .lore("").build(), e -> {
            // The stats item only closes the menu when clicked.
            player.closeInventory();
                }));
        contents.set(1,6, ClickableItem.of(new ItemBuilder(Material.BARRIER).amount(1)
                .name("&c&lDelete All Trees")
                .lore("")
                .lore("&7Delete all live trees, &8" + Trees.TASKER.getLiveTreesCount())
                .lore("&7elemental trees alive.")
                .lore("").build(), e -> {
            // The player gets the message and sound before removeAllTrees runs. The count printed
            // on this button is the one read when the menu opened.
            player.closeInventory();
            player.sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.PREFIX) + " &7All live elemental trees are removed!"));
            player.playSound(player.getLocation(), SoundUtil.LEVEL_UP.bukkitSound(), 10, 1);
            Trees.BUILDER.removeAllTrees();
        }));
    }

    /**
     * Nothing is refreshed while the menu stays open.
     */
    @Override
    public void update(Player player, InventoryContents contents) {

    }
}
