/*
 * Drives the plugin through one shared TestServer and checks the life of an elemental oak: dropped
 * seeds become a sapling with a hologram, the sapling grows, is struck and rebuilt log by log into
 * an adult tree, and adult trees drop items and resist breaking by others. Each server test plants
 * at its own x, 30 apart, so the x-1 to x+5 window of TestServer.near never sees another test's
 * items, while the tick clock, the players and any config edits carry over between tests. The
 * remaining tests call the plugin's helpers directly to pin down seed matching, item strings,
 * config fallbacks, location strings and how each tree status is saved.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.config.type.TreeVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.builders.object.TreeLocation;
import com.zenmetro.elementaltrees.data.builders.type.PockiTree;
import com.zenmetro.elementaltrees.data.object.ElementalTree;
import com.zenmetro.elementaltrees.data.type.TreeModel;
import com.zenmetro.elementaltrees.data.type.TreeStatus;
import com.zenmetro.elementaltrees.library.ItemStackUtil;
import com.zenmetro.elementaltrees.library.SerializerUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

/** Planting, growing, drops, protection and seed hints, and the rules they rest on; restoring is RestoreTest. */
public class TreeLifeTest {
    /**
     * One server for the whole class, so ticks waited in one test add to the clock of the next and
     * config edits stay.
     */
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Creating it already waits the 21 startup ticks, so the plugin listens before anyone
        // joins.
        server = new TestServer();
        // Bob is op, Eve has neither op nor permissions, and Mod has only
        // elementaltrees.ignoreprotection; the protection test relies on these three levels.
        server.run("join Bob op", "join Eve", "join Mod elementaltrees.ignoreprotection");
    }

    @Test
    public void plantsSeedsDroppedOnGrass() throws Exception {
        // The two stacks of SEEDS still lie as two items after 59 ticks; the next check adds the
        // 60th tick, so planting happens exactly 60 ticks after the drop.
        String out = server.run("Bob drop 0 64 0 " + TestServer.SEEDS, "wait 59");
        assertEquals(2, server.near(Item.class, 0).size());
        out += server.run("wait 1");
        assertTrue(out.contains("[Bob] [ElementalTrees] Bob, your Elemental Oak has been planted!"));
        assertEquals(Material.SAPLING, server.block(0, 64, 0).getType());
        assertEquals("Elemental Oak grows: 0%", server.hologram(0));
        assertTrue(server.near(Item.class, 0).isEmpty());
    }

    @Test
    public void plantsNothingForOtherItemsPlacesOrPlayers() throws Exception {
        // Four drops, each missing one condition: the named seed without its bone meal, the full
        // seeds one block higher at y 65, the full seeds from Eve, and the seed without its name;
        // all get the 60 ticks the first test needed.
        String out = server.run("Bob drop 30 64 0 295#&aElemental Seed", "Bob drop 60 65 0 " + TestServer.SEEDS,
                "Eve drop 90 64 0 " + TestServer.SEEDS, "Bob drop 120 64 0 295,351:15", "wait 60");
        assertFalse(out.contains("planted"));
        // x runs 30, 60, 90, 120, one drop each; items stay on the ground and no sapling appears.
        for (int x = 30; x <= 120; x += 30) {
            assertFalse(server.near(Item.class, x).isEmpty());
            assertEquals(Material.AIR, server.block(x, 64, 0).getType());
        }
    }

    @Test
    public void growsThenBuildsLogsOneByOneThenLeaves() throws Exception {
        // 110 ticks are 60 to plant plus 50 of growth, which the hologram shows as 50%.
        server.run("Bob drop 150 64 0 " + TestServer.SEEDS, "wait 110");
        assertEquals("Elemental Oak grows: 50%", server.hologram(150));
        assertTrue(server.holds("buildingtrees.yml", 150));
        // Growth also spawns experience orbs: five here, each worth 5.
        List<ExperienceOrb> orbs = server.near(ExperienceOrb.class, 150);
        assertEquals(5, orbs.size());
        assertEquals(5, orbs.get(0).getExperience());
        // 51 more ticks (161 after the drop) end the growth: lightning at the base, sapling and
        // hologram removed, and the record gone from buildingtrees.yml.
        String out = server.run("wait 51");
        assertTrue(out.contains("lightning strikes world 150.0 64.0 0.0"));
        assertEquals(Material.AIR, server.block(150, 64, 0).getType());
        assertNull(server.hologram(150));
        assertFalse(server.holds("buildingtrees.yml", 150));
        // The first log stands at y 64 ten ticks later, the logs reach y 67 after 30 more, and
        // meanwhile the record sits in animationtrees.yml.
        server.run("wait 10");
        assertEquals(Material.LOG, server.block(150, 64, 0).getType());
        assertEquals(Material.AIR, server.block(150, 65, 0).getType());
        assertTrue(server.holds("animationtrees.yml", 150));
        server.run("wait 30");
        assertEquals(Material.LOG, server.block(150, 67, 0).getType());
        assertEquals(Material.AIR, server.block(150, 68, 0).getType());
        // The last 10 ticks (211 after the drop) add leaves at y 68, message the owner and move
        // the record to livetrees.yml.
        out = server.run("wait 10");
        assertEquals(Material.LEAVES, server.block(150, 68, 0).getType());
        assertTrue(out.contains("[Bob] [ElementalTrees] Bob, your Elemental Oak has grown!"));
        assertTrue(server.holds("livetrees.yml", 150));
        assertFalse(server.holds("animationtrees.yml", 150));
    }

    @Test
    public void breakingTheSaplingWhileItGrowsDestroysTheTree() throws Exception {
        // Planted at tick 60, so at tick 70 the sapling is still growing when Bob breaks it.
        server.run("Bob drop 180 64 0 " + TestServer.SEEDS, "wait 70", "Bob break 180 64 0");
        String out = server.run("wait 1");
        assertTrue(out.contains("[Bob] [ElementalTrees] Bob, your Elemental Oak has been destroyed!"));
        // Two items lie at the site again, as many as the stacks that were dropped.
        assertEquals(2, server.near(Item.class, 180).size());
        assertNull(server.hologram(180));
        assertFalse(server.holds("buildingtrees.yml", 180));
    }

    @Test
    public void adultTreesDropWhileTheirOwnerIsOnline() throws Exception {
        // grow waits 215 ticks, past the 211 that the previous test traced for a full build.
        server.grow("Bob", 210);
        // These edits go to the shared live config and stay for later tests; with this delay and a
        // 100 chance an apple falls within the next 20 ticks.
        Factory.ConfigType.TREES.getConfig().set("trees.oak.gen-drop.drop-delay", 1);
        Factory.ConfigType.TREES.getConfig().set("trees.oak.gen-drop.drop-chance", 100);
        Factory.ConfigType.TREES.getConfig().set("options.drop-life-time", 2);
        server.run("wait 20");
        List<Item> drops = server.near(Item.class, 210);
        assertFalse(drops.isEmpty());
        Item drop = drops.get(0);
        assertEquals(Material.APPLE, drop.getItemStack().getType());
        // Apples fall from y 68, the leaves level, and land 2 to 4 blocks out along +x or +z,
        // checked through the larger offset; x 213, z 0 gives offsets 3 and 0, maximum 3.
        assertEquals(68, drop.getLocation().getY(), 0);
        double x = drop.getLocation().getX() - 210, z = drop.getLocation().getZ();
        assertTrue(x >= 0 && z >= 0 && Math.max(x, z) >= 2 && Math.max(x, z) <= 4);
        // 40 ticks later the apple has expired under drop-life-time 2.
        server.run("wait 40");
        assertFalse(drop.isValid());
        // Ten items within 10 blocks stop the drops.
        server.run("Eve drop 212 66 2 1,1,1,1,1,1,1,1,1,1", "wait 60");
        assertTrue(server.near(Item.class, 210).stream().allMatch(item -> item.getItemStack().getType() == Material.STONE));
    }

    @Test
    public void onlyTheOwnerOrIgnoreProtectionBreaksAnAdultTree() throws Exception {
        for (int x = 240; x <= 330; x += 30) server.run("Bob drop " + x + " 64 0 " + TestServer.SEEDS);
        server.run("wait 215");
        // Eve is neither owner nor holder of ignoreprotection, so her break is cancelled and the
        // log stays.
        assertTrue(server.run("Eve break 240 65 0").contains("Eve: BlockBreakEvent cancelled"));
        assertEquals(Material.LOG, server.block(240, 65, 0).getType());

        // Three removals: the owner's break at 240, Mod's break at 270 through ignoreprotection,
        // and the change command on the leaves at 300; none is cancelled.
        String out = server.run("Bob break 240 65 0", "Mod break 270 66 0", "change 300 68 0");
        assertFalse(out.contains("cancelled"));
        // The owner's own break sends no message.
        assertEquals(2, TestServer.count(out, "[Bob] [ElementalTrees] Bob, your Elemental Oak has been destroyed!"));
        for (int x = 240; x <= 300; x += 30) {
            // Every block of the PockiTree shape, offset from the base at y 64, must be air, so
            // the whole tree goes, not just the broken block.
            for (int[] xyz : new PockiTree().builderXYZ().getAllXYZ()) {
                assertEquals(Material.AIR, server.block(x + xyz[0], 64 + xyz[1], xyz[2]).getType());
            }
            assertFalse(server.holds("livetrees.yml", x));
            // Apples are left out because the drop settings from
            // adultTreesDropWhileTheirOwnerIsOnline stay on the shared config if that test ran
            // earlier; the two other items match the two seed stacks.
            assertEquals(2, server.near(Item.class, x).stream().filter(item -> item.getItemStack().getType() != Material.APPLE).count());
        }
        // The untouched tree at 330 still stands, so removal hits only the broken tree.
        assertEquals(Material.LOG, server.block(330, 65, 0).getType());
    }

    @Test
    public void seedsShowAHintAndAreNotEatenAndHologramsStay() throws Exception {
        String out = server.run("Bob hold 351:15", "Bob hold 260", "Bob eat 295", "Bob eat 260");
        // Only holding bone meal shows the hint and only eating the seed is cancelled; the exact
        // output proves that holding and eating an apple print nothing.
        assertEquals("[Bob ACTION_BAR] Drop the seeds on grass to plant an elemental tree!\nBob: PlayerItemConsumeEvent cancelled", out);
        server.run("Bob drop 360 64 0 " + TestServer.SEEDS, "wait 65");
        // 65 ticks put the sapling and its hologram in place; the hologram's armour stand cannot
        // be manipulated.
        assertTrue(server.run("Bob manipulate 360 64 0").contains("Bob: PlayerArmorStandManipulateEvent cancelled"));
    }

    @Test
    public void seedsMatchInAnyOrderWithTheirNamesAndCount() {
        ItemStack named = ItemStackUtil.getByFormattedString("295#&aElemental Seed");
        ItemStack meal = ItemStackUtil.getByFormattedString("351:15");
        // Stack order does not matter: bone meal first still matches oak.
        assertEquals("oak", Trees.BUILDER.getIDBySeed(Arrays.asList(meal, named)));
        // Fewer or more stacks than the seed list give null, as does a seed with another name or
        // none.
        assertNull(Trees.BUILDER.getIDBySeed(Collections.singletonList(named)));
        assertNull(Trees.BUILDER.getIDBySeed(Arrays.asList(named, meal, meal.clone())));
        assertNull(Trees.BUILDER.getIDBySeed(Arrays.asList(ItemStackUtil.getByFormattedString("295#&aOther Seed"), meal)));
        assertNull(Trees.BUILDER.getIDBySeed(Arrays.asList(ItemStackUtil.getByFormattedString("295"), meal)));
        // Two stacks of the first seed item, of other amounts, leave the second one missing.
        ItemStack twoNamed = named.clone();
        twoNamed.setAmount(2);
        assertNull(Trees.BUILDER.getIDBySeed(Arrays.asList(named, twoNamed)));

        assertTrue(Trees.BUILDER.hasIngredientInSeed(ItemStackUtil.getByFormattedString("295")));
        assertTrue(Trees.BUILDER.hasIngredientInSeed(meal));
        // hasIngredientInSeed ignores the display name, since plain 295 counts, but not the data
        // value, since 351 without :15 fails.
        assertFalse(Trees.BUILDER.hasIngredientInSeed(ItemStackUtil.getByFormattedString("351")));
    }

    @Test
    public void itemStringsAndMalformedEntries() {
        // The format is id, an optional :data and an optional #name, with & turned into the
        // section sign of colour codes.
        ItemStack stack = ItemStackUtil.getByFormattedString("351:15#&bBone");
        assertEquals(Material.INK_SACK, stack.getType());
        assertEquals(15, stack.getDurability());
        assertEquals("\u00a7bBone", stack.getItemMeta().getDisplayName());
        assertEquals(Material.SAPLING, ItemStackUtil.getByFormattedString("6").getType());
        // A non-numeric id gives AIR instead of an error.
        assertEquals(Material.AIR, ItemStackUtil.getByFormattedString("oak").getType());

        // A non-numeric id in sapling-type, or in any entry of the seed-type list, makes the
        // getter throw with the key in the message.
        Factory.ConfigType.TREES.getConfig().set("trees.bad.sapling-type", "x:1");
        Factory.ConfigType.TREES.getConfig().set("trees.bad.seed-type", Arrays.asList("295", "x:1"));
        try {
            for (String key : new String[] {"sapling-type", "seed-type"}) {
                try {
                    if (key.equals("seed-type")) TreeVariable.getSeedType("bad");
                    else TreeVariable.getSaplingType("bad");
                    fail(key);
                } catch (UnsupportedOperationException e) {
                    assertEquals("The configuration for trees.bad." + key + " is not valid! Check it!", e.getMessage());
                }
            }
        } finally {
            // Removing trees.bad keeps the broken entry away from later tests reading the shared
            // config.
            Factory.ConfigType.TREES.getConfig().set("trees.bad", null);
        }
    }

    @Test
    public void unsetTreeKeysFallBack() {
        // For an ID without config, items fall back to AIR (the seed list to a single AIR), the
        // name to the ID, the permission to "###" even for null, the model to POCKI_TREE, numbers
        // to Integer.MIN_VALUE, isLive to true and the other switches to false.
        assertEquals(Collections.singletonList(new ItemStack(Material.AIR, 1)), TreeVariable.getSeedType("none"));
        for (ItemStack unset : new ItemStack[] {TreeVariable.getSaplingType("none"), TreeVariable.getBaseType("none"),
                TreeVariable.getLeavesType("none"), TreeVariable.getGenDropItem("none")}) {
            assertEquals(Material.AIR, unset.getType());
        }
        assertEquals("none", TreeVariable.getName("none"));
        assertEquals("###", TreeVariable.getPermission("none"));
        assertEquals("###", TreeVariable.getPermission(null));
        assertEquals(TreeModel.POCKI_TREE, TreeVariable.getModel("none"));
        for (int unset : new int[] {TreeVariable.getMoney("none"), TreeVariable.getGenDropChance("none"),
                TreeVariable.getGenDropDelay("none"), TreeVariable.getGenXPPerTick("none")}) {
            assertEquals(Integer.MIN_VALUE, unset);
        }
        assertTrue(TreeVariable.isLive("none"));
        assertFalse(TreeVariable.isGenDropEnabled("none") || TreeVariable.isGenXPEnabled("none") || TreeVariable.hasLightingOnGrow("none"));
    }

    @Test
    public void treeLocationsReadBackOnlyWhole() {
        // A whole string round-trips unchanged, negative coordinates included.
        assertEquals("world,1,64,-2", TreeLocation.fromString("world,1,64,-2").toString());
        for (String bad : new String[] {"world", "world,1,64", "nether,1,64,2"}) {
            try {
                TreeLocation.fromString(bad);
                fail(bad);
            } catch (RuntimeException e) {
                // Fewer than four parts give "Corrupted string!", an unknown world "The world not
                // exists!".
                assertEquals(bad.startsWith("nether") ? "The world not exists!" : "Corrupted string!", e.getMessage());
            }
        }
    }

    @Test
    public void treesSaveAndLoadInEachStatus() throws Exception {
        String owner = UUID.randomUUID().toString();
        // x 1000 lies far from every planted tree, so these records cannot clash with the server
        // tests.
        TreeLocation base = new TreeLocation("world", 1000, 64, 0);
        // Each status goes to its own file: BUILDING_TREES and ANIMATION_TREES hold one serialized
        // string per id, with the build percent kept; LIVE_TREES holds a section read back field
        // by field.
        ElementalTree building = new ElementalTree(owner, "oak", "t1", TreeStatus.BUILDING, base);
        building.setBuildPercent(42);
        building.save();
        ElementalTree read = (ElementalTree) SerializerUtil.fromString(Factory.ConfigType.BUILDING_TREES.getConfig().getString("t1"));
        assertEquals(42, read.getBuildPercent());
        assertEquals(TreeStatus.BUILDING, read.getStatus());

        new ElementalTree(owner, "oak", "t2", TreeStatus.FINISHING_BUILDING, base).save();
        read = (ElementalTree) SerializerUtil.fromString(Factory.ConfigType.ANIMATION_TREES.getConfig().getString("t2"));
        assertEquals(TreeStatus.FINISHING_BUILDING, read.getStatus());

        new ElementalTree(owner, "oak", "t3", TreeStatus.ADULT, base).save();
        read = ElementalTree.fromConfigurationSection("t3");
        assertEquals(owner, read.getOwnerUUID());
        assertEquals("oak", read.getTreeID());
        assertEquals(TreeStatus.ADULT, read.getStatus());
        assertEquals("world,1000,64,0", read.getBaseLocation().toString());

        // A status name that TreeStatus lacks makes loading return null and print one console
        // line, the last in the log.
        Factory.ConfigType.LIVE_TREES.getConfig().set("t3.status", "GROWN");
        assertNull(ElementalTree.fromConfigurationSection("t3"));
        List<String> log = server.start.server.log;
        assertEquals("[console] [ElementalTrees] The tree t3 has not loaded because the world neither loaded.", log.get(log.size() - 1));
        // The three ids are cleaned up by destroying fresh trees with the same ids and base.
        for (String id : new String[] {"t1", "t2", "t3"}) new ElementalTree(owner, "oak", id, TreeStatus.NONE, base).destroy(false, false);
    }
}
