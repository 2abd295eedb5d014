/*
 * Tests the elementaltrees command through one TestServer started once for the whole class.
 * Players join with given permissions, script lines drive drops, clicks and waits, and assertions
 * read open menus, blocks and the YAML files the plugin saves. All tests share the server and its
 * world, so each one uses its own players or x positions to stay apart from the others.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.inventory.FriendsGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.BeforeClass;
import org.junit.Test;

/** The elementaltrees command, the admin and friends menus. */
public class CommandsTest {
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new TestServer();
        // The word after a name is what that player gets. Al, Cy, Di and Ed join with nothing
        // extra, which the friend tests rely on.
        server.run("join Op op", "join Adm elementaltrees.admin", "join Bob elementaltrees.tree.oak", "join Al", "join Cy", "join Di", "join Ed");
    }

    /**
     * The tests read null here as no menu being open, for example after a click closes it.
     */
    private static Inventory menu(String player) {
        return Bukkit.getPlayer(player).getOpenInventory();
    }

    /**
     * The friends file keys players by this UUID text.
     */
    private static String uuid(String player) {
        return Bukkit.getPlayer(player).getUniqueId().toString();
    }

    @Test
    public void adminMenuShowsStatsAndDeletesAllTrees() throws Exception {
        // Grows a tree for Op at x 0 first; the later check at 0 65 0 shows that the delete
        // removed its blocks.
        server.grow("Op", 0);
        // A second tree at x 90 still has only its log at 64 after 180 ticks, so the delete also
        // has to stop a tree in the middle of building.
        server.run("Op drop 90 64 0 " + TestServer.SEEDS, "wait 180");
        assertEquals(Material.LOG, server.block(90, 64, 0).getType());
        server.run("Op /elementaltrees");
        assertEquals("\u00a7c\u00a7lElemental Trees - ADMIN", menu("Op").getTitle());
        assertEquals(54, menu("Op").getSize());
        String stats = menu("Op").getItem(11).getItemMeta().getLore().toString();
        // The count is read from the tasker when the assertion runs, so it matches however many
        // trees earlier tests on the shared server left alive.
        assertTrue(stats, stats.contains("Live Trees: \u00a77" + Trees.TASKER.getLiveTreesCount()));
        assertTrue(stats, stats.contains("Version: \u00a771.0.0") && stats.contains("Author: \u00a77Zenmetro"));
        // Clicking slot 11, the stats paper, closes the menu.
        server.run("Op click 11");
        assertNull(menu("Op"));

        // Slot 15 deletes every live tree and closes the menu.
        String out = server.run("Op /elementaltrees", "Op click 15");
        assertNull(menu("Op"));
        assertTrue(out.contains("[Op] [ElementalTrees] All live elemental trees are removed!"));
        assertEquals(Material.AIR, server.block(0, 65, 0).getType());
        assertTrue(server.file("database/livetrees.yml").getKeys(false).isEmpty());
        // The tree that was building its blocks stops and doesn't come back.
        assertFalse(server.run("wait 100").contains("has grown"));
        // Checked after 100 more ticks, so any block a build that had not stopped would have
        // placed would show up here.
        assertEquals(Material.AIR, server.block(90, 68, 0).getType());
        assertTrue(server.file("database/livetrees.yml").getKeys(false).isEmpty());
        assertTrue(server.file("database/animationtrees.yml").getKeys(false).isEmpty());
    }

    @Test
    public void onlyAdminsOpenTheAdminMenu() throws Exception {
        assertEquals("[Bob] You not have permissions for execute this command!", server.run("Bob /elementaltrees"));
        assertNull(menu("Bob"));
        // Clicking slot 13 leaves the admin menu open, as the title check after it shows.
        server.run("Adm /elementaltrees", "Adm click 13");
        assertEquals("\u00a7c\u00a7lElemental Trees - ADMIN", menu("Adm").getTitle());
        assertEquals(Material.PAPER, menu("Adm").getItem(11).getType());
    }

    @Test
    public void ownerRightClickOpensTheFriendsMenu() throws Exception {
        // Al is added as a friend, yet right-clicking the tree opens nothing for him; only the
        // owner gets the menu.
        server.grow("Bob", 30);
        server.run("Bob /elementaltrees add Al", "Al rightclick 30 65 0");
        assertNull(menu("Al"));
        server.run("Bob rightclick 30 65 0");
        assertEquals("\u00a72Tree Friends", menu("Bob").getTitle());
        // Friends start at slot 10 (row one, column one) as heads whose owner is the friend's
        // name.
        assertEquals("Al", ((SkullMeta) menu("Bob").getItem(10).getItemMeta()).getOwner());
        assertEquals(Material.ANVIL, menu("Bob").getItem(47).getType());
        // The anvil at slot 47 closes the menu and sends a chat line that suggests the add
        // command.
        String out = server.run("Bob click 47");
        assertNull(menu("Bob"));
        assertTrue(out.contains("{click: SUGGEST_COMMAND /elementaltrees add (playername)}"));
        // Right-clicking another block of the tree, at y 66, also opens the menu; slot 51 suggests
        // the remove command.
        out = server.run("Bob rightclick 30 66 0", "Bob click 51");
        assertTrue(out.contains("{click: SUGGEST_COMMAND /elementaltrees remove (playername)}"));
        // Clicking a head is cancelled and leaves the head in place.
        assertTrue(server.run("Bob rightclick 30 64 0", "Bob click 10").contains("InventoryClickEvent cancelled"));
        assertEquals(Material.SKULL_ITEM, menu("Bob").getItem(10).getType());
    }

    @Test
    public void friendsMenuShowsFourHeadsAPageFromRowOne() {
        Player cy = Bukkit.getPlayer("Cy");
        // Six friends are written straight into the config; the menu must still show only four.
        for (int i = 0; i < 6; i++) Factory.ConfigType.PLAYER_FRIENDS.getConfig().set(uuid("Cy") + ".f" + i, "F" + i);
        FriendsGUI.INVENTORY.open(cy);
        // Checks each of the top 45 slots: heads F0 to F3 at slots 10 to 13 and no head anywhere
        // else.
        for (int slot = 0; slot < 45; slot++) {
            SkullMeta head = menu("Cy").getItem(slot) == null ? null : (SkullMeta) menu("Cy").getItem(slot).getItemMeta();
            assertEquals(slot >= 10 && slot <= 13 ? "F" + (slot - 10) : null, head == null ? null : head.getOwner());
        }
        // Removes Cy's entry so the shared server's friend data is back as it was.
        Factory.ConfigType.PLAYER_FRIENDS.getConfig().set(uuid("Cy"), null);
    }

    @Test
    public void friendsAreAddedAndRemoved() throws Exception {
        assertEquals("[Di] The player Al has been added correctly to your friend list!", server.run("Di /elementaltrees add Al"));
        // Stored under the owner's UUID, then the friend's UUID, with the friend's name as the
        // value.
        assertEquals("Al", server.file("database/friends.yml").getString(uuid("Di") + "." + uuid("Al")));
        assertEquals("[Di] The player Al has been removed correctly of your friend list!", server.run("Di /elementaltrees remove Al"));
        assertFalse(server.file("database/friends.yml").isSet(uuid("Di") + "." + uuid("Al")));
    }

    @Test
    public void friendCommandsRefuse() throws Exception {
        assertEquals("[Ed] The player Zed is not online!", server.run("Ed /elementaltrees add Zed"));
        assertEquals("[Ed] The player Ed is you!", server.run("Ed /elementaltrees add Ed"));
        // With Al, Cy, Di and then Op, Ed reaches the limit of four, so Bob is refused.
        server.run("Ed /elementaltrees add Al", "Ed /elementaltrees add Cy", "Ed /elementaltrees add Di");
        assertEquals("[Ed] The player Al had already been added!", server.run("Ed /elementaltrees add Al"));
        server.run("Ed /elementaltrees add Op");
        assertEquals("[Ed] You only can add 4 members!", server.run("Ed /elementaltrees add Bob"));
        assertEquals("[Ed] The player Bob not exists in your friends list!", server.run("Ed /elementaltrees remove Bob"));
        // The refused adds wrote nothing: exactly the four accepted friends are stored.
        assertEquals(4, server.file("database/friends.yml").getConfigurationSection(uuid("Ed")).getKeys(false).size());
        // An unknown subcommand answers with the usage line.
        assertTrue(server.run("Ed /elementaltrees invite Bob").contains("/elementaltrees [add|remove <player>]"));
    }

    @Test
    public void upgradetreeSetsAPlayersOwnDropChance() throws Exception {
        server.grow("Bob", 60);
        // The tree setting now tries a drop every tick with zero chance, so only the per-player
        // chance can make the tree at x 60 drop anything.
        Factory.ConfigType.TREES.getConfig().set("trees.oak.gen-drop.drop-delay", 1);
        Factory.ConfigType.TREES.getConfig().set("trees.oak.gen-drop.drop-chance", 0);
        assertEquals("[Op] The config for the player Bob has been setted!", server.run("Op /elementaltrees upgradetree oak Bob 100"));
        // Sent from the console with no slash; the lower-case al still finds Al.
        assertEquals("[console] The config for the player Al has been setted!", server.run("elementaltrees upgradetree oak al 7"));
        assertEquals(100, server.file("trees/players-drops-chances.yml").getInt(uuid("Bob") + ".oak"));
        assertEquals(7, server.file("trees/players-drops-chances.yml").getInt(uuid("Al") + ".oak"));
        server.run("wait 20");
        // Bob's chance of 100 makes items fall at his tree within 20 ticks despite the zero base
        // chance.
        assertFalse(server.near(Item.class, 60).isEmpty());
    }

    @Test
    public void upgradetreeRefuses() throws Exception {
        // Each refusal is checked once from Op and once from the console, whose replies carry a
        // different prefix.
        for (String sender : new String[] {"Op /", ""}) {
            String to = sender.isEmpty() ? "[console] " : "[Op] ";
            assertEquals(to + "The player Zed is not online!", server.run(sender + "elementaltrees upgradetree oak Zed 5"));
            assertEquals(to + "The tree id pine not exists!", server.run(sender + "elementaltrees upgradetree pine Al 5"));
            assertEquals(to + "The chance five is not a number!", server.run(sender + "elementaltrees upgradetree oak Al five"));
            assertEquals(to + "The chance 101 is minor than 0 or major than 100!", server.run(sender + "elementaltrees upgradetree oak Al 101"));
            assertEquals(to + "The chance -1 is minor than 0 or major than 100!", server.run(sender + "elementaltrees upgradetree oak Al -1"));
            assertTrue(server.run(sender + "elementaltrees upgradetree oak Al").contains(to + "The command not exists!"));
        }
        // Without a chance the console gets the error but not the 'Open a GUI' help line that a
        // player gets.
        assertFalse(server.run("elementaltrees upgradetree oak Al").contains("Open a GUI"));
        assertTrue(server.run("Op /elementaltrees upgradetree oak Al").contains("[Op] /elementaltrees - Open a GUI!"));
        assertEquals("[Bob] You not have permissions for execute this command!", server.run("Bob /elementaltrees upgradetree oak Bob 100"));
        // Bob is refused for the incomplete form too, so the permission check comes before the
        // argument count.
        assertEquals("[Bob] You not have permissions for execute this command!", server.run("Bob /elementaltrees upgradetree oak Al"));
    }
}
