/*
 * Shows a player's friends as paged head items, plus two buttons that close the menu and send
 * clickable chat text suggesting the add or remove command. The PLAYER_FRIENDS config holds a
 * section keyed by the viewer's UUID, whose keys are friend UUIDs and whose values are player
 * names. The names label the heads and set their skull owner. The items go into a Pagination,
 * which is laid onto a horizontal SlotIterator that starts at (1,1) and skips the border columns.
 * Everything is placed once in init, because update is empty.
 */
package com.zenmetro.elementaltrees.data.inventory;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.library.TextUtil;
import com.zenmetro.elementaltrees.library.itembuilder.ItemBuilder;
import com.zenmetro.elementaltrees.library.smartinvs.ClickableItem;
import com.zenmetro.elementaltrees.library.smartinvs.SmartInventory;
import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryContents;
import com.zenmetro.elementaltrees.library.smartinvs.content.InventoryProvider;
import com.zenmetro.elementaltrees.library.smartinvs.content.Pagination;
import com.zenmetro.elementaltrees.library.smartinvs.content.SlotIterator;
import com.zenmetro.elementaltrees.library.smartinvs.content.SlotPos;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class FriendsGUI implements InventoryProvider {

    /**
     * The title text is read from the messages config when this class is first loaded, so later
     * message changes do not reach this inventory.
     */
    public static final SmartInventory INVENTORY = SmartInventory.builder()
            .id("elementaltrees_friends")
            .provider(new FriendsGUI())
            .size(6, 9)
            .title(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.MEMBERS_GUI_TITLE)))
            .build();

    @Override
    public void init(Player player, InventoryContents contents) {
        Pagination pagination = contents.pagination();
        // The iterator starts at row 1, column 1 and fills left to right, then moves down a row.
        SlotIterator slotIterator = contents.newIterator(SlotIterator.Type.HORIZONTAL, 1,1);
        // A viewer with no entry gets an empty pagination, so only the two buttons appear.
        if(Factory.ConfigType.PLAYER_FRIENDS.getConfig().isSet(player.getUniqueId().toString())) {
            List<String> uuids = new ArrayList<>(
                    Factory.ConfigType.PLAYER_FRIENDS.getConfig().
                            getConfigurationSection(player.getUniqueId().toString()).getKeys(false));
            ClickableItem[] items = new ClickableItem[uuids.size()];
            for (int i = 0; i < uuids.size(); i++) {
                String uuid = uuids.get(i);
                // The name is stored at the path "<viewerUUID>.<friendUUID>".
                String name = Factory.ConfigType.PLAYER_FRIENDS.getConfig().getString(player.getUniqueId().toString() + "." + uuid);
                // Durability and data 3 select the player-head form of SKULL_ITEM, and the head
                // takes its skin from the stored name, not the UUID.
                ItemBuilder itemBuilder = new ItemBuilder(Material.SKULL_ITEM).amount(1).durability((short)3).data(3)
                        .name(TextUtil.format("&a" + name)).setSkullOwner(name);
                // The heads have an empty click handler, so they are for display only.
                items[i] = ClickableItem.of(itemBuilder.build(), f -> {
                });
            }
            pagination.setItems(items);
            // Four heads per page. For example, 10 friends split into pages of 4, 4 and 2, and
            // only the current page is placed.
            pagination.setItemsPerPage(4);
        }
        // Blacklisting columns 0 and 8 on rows 1 to 4 keeps the heads inside a border. From (1,1),
        // the first four heads fill columns 1 to 4 of row 1.
        for(int g = 1; g <= 4; g++) {
            slotIterator.blacklist(SlotPos.of(g,8));
            slotIterator.blacklist(SlotPos.of(g,0));
        }
        // This must run after setItems and the blacklist calls, so that the current page lands
        // only in allowed slots.
        pagination.addToIterator(slotIterator);
        contents.set(5, 2, ClickableItem.of(new ItemBuilder(Material.ANVIL, 1)
                .name(MessagesVariable.getMessage(MessagesVariable.MEMBERS_ADD_MEMBER)).build(), e -> {
            // Clicking the chat line fills the player's input with the command through
            // SUGGEST_COMMAND, leaving "(playername)" for them to replace, and hovering shows the
            // same command.
            TextComponent textComponent = new TextComponent(TextUtil.format("&f&l(!) &bType or Click: &a/elementaltrees add (playername)"));
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/elementaltrees add (playername)"));
            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(TextUtil.format("&bSuggest command: &a/elementaltrees add (playername)")).create()));
            // The menu is closed before the text is sent, so the player can reach the chat line
            // right away.
            player.closeInventory();
            player.spigot().sendMessage(textComponent);
        }));
        // The remove button works the same way as the add button but suggests the remove command.
        contents.set(5, 6, ClickableItem.of(new ItemBuilder(Material.FLINT_AND_STEEL, 1)
                .name(MessagesVariable.getMessage(MessagesVariable.MEMBERS_REMOVE_MEMBER)).build(), e -> {
            TextComponent textComponent = new TextComponent(TextUtil.format("&f&l(!) &bType or Click: &a/elementaltrees remove (playername)"));
            textComponent.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/elementaltrees remove (playername)"));
            textComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(TextUtil.format("&bSuggest command: &a/elementaltrees remove (playername)")).create()));
            player.closeInventory();
            player.spigot().sendMessage(textComponent);
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {

    }
}
