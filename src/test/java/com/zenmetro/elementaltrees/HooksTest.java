/*
 * Runs one server with WorldGuard and Essentials present and the region over x 0 to 100 written to
 * its folder. It checks that seeds dropped in the region don't plant, and that the world-guard
 * switch and an unsupported WorldGuard version change this. It also checks that Essentials pays
 * for grown trees only when switched on and given an amount. Each config change is set back within
 * its test, since the server is shared.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmetro.elementaltrees.config.Factory;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.BeforeClass;
import org.junit.Test;

/** The WorldGuard region check and the payment on growing, with both plugins installed. */
public class HooksTest {
    private static TestServer server;

    /** A WorldGuard region over x 0 to 100. */
    static void writeRegion(File folder) throws Exception {
        File regions = new File(folder, "plugins/WorldGuard/regions.yml");
        regions.getParentFile().mkdirs();
        Files.write(regions.toPath(), "world:\n  park: [0, 0, -5, 100, 255, 5]\n".getBytes());
    }

    @BeforeClass
    public static void start() throws Exception {
        server = new TestServer();
        // The region file is written after the server is made but before any seed falls.
        writeRegion(server.folder);
        server.run("join Wg op", "join Bob op");
    }

    @Test
    public void seedsDontPlantInsideWorldGuardRegions() throws Exception {
        server.run("Wg drop 10 64 0 " + TestServer.SEEDS, "Wg drop 150 64 0 " + TestServer.SEEDS, "wait 60");
        assertEquals(Material.AIR, server.block(10, 64, 0).getType());
        // Both seed items dropped at x 10 still lie there, because nothing planted.
        assertEquals(2, server.near(Item.class, 10).size());
        // x 150 lies outside the region, so the seed there planted a sapling.
        assertEquals(Material.SAPLING, server.block(150, 64, 0).getType());
    }

    @Test
    public void regionsDontMatterWhenSwitchedOffAndOtherVersionsBlock() throws Exception {
        // With the switch off, the region at x 40 is ignored.
        Factory.ConfigType.CONFIG.getConfig().set("world-guard", false);
        server.run("Wg drop 40 64 0 " + TestServer.SEEDS, "wait 60");
        assertEquals(Material.SAPLING, server.block(40, 64, 0).getType());
        // Set back so the checks after it run with regions on.
        Factory.ConfigType.CONFIG.getConfig().set("world-guard", true);

        JavaPlugin worldGuard = (JavaPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        PluginDescriptionFile six = worldGuard.getDescription();
        // WorldGuard is reinitialised as version 7.0 to see how the plugin handles a version it
        // doesn't support.
        worldGuard.init(new PluginDescriptionFile("WorldGuard", "7.0", six.getMain()), worldGuard.getDataFolder());
        String out = server.run("Wg drop 180 64 0 " + TestServer.SEEDS, "wait 60");
        // Restored right after the drop and before any assertion can fail, so other tests see the
        // original WorldGuard.
        worldGuard.init(six, worldGuard.getDataFolder());
        assertTrue(out.contains("[console] [ElementalTrees] Plugin not compatible with WorldGuard 5.0 versions."));
        // x 180 is outside the region, yet nothing planted: the unsupported version blocks
        // planting.
        assertEquals(Material.AIR, server.block(180, 64, 0).getType());
    }

    @Test
    public void essentialsPaysTheOwnerOfAGrownTree() throws Exception {
        // Grows at x 210, outside the region.
        String out = server.grow("Bob", 210) + server.run("money Bob");
        assertTrue(out.contains("[Bob] [ElementalTrees] You earned 100 coins from your Elemental Oak!"));
        assertTrue(out.contains("money Bob: 100.0"));
    }

    @Test
    public void essentialsPaysNothingWhenOffOrWithoutAnAmount() throws Exception {
        server.run("join Cy op");
        // The first tree grows with essentials switched off.
        Factory.ConfigType.CONFIG.getConfig().set("essentials", false);
        String out = server.grow("Cy", 240);
        Factory.ConfigType.CONFIG.getConfig().set("essentials", true);
        // The second tree grows with no add-money section; the amount of 100 that the other
        // payment test expects is put back right after.
        Factory.ConfigType.TREES.getConfig().set("trees.oak.add-money", null);
        out += server.grow("Cy", 270);
        Factory.ConfigType.TREES.getConfig().set("trees.oak.add-money.amount", 100);
        // Both trees grew, yet neither one paid.
        assertEquals(2, TestServer.count(out, "Cy, your Elemental Oak has grown!"));
        assertFalse(out.contains("[Cy] [ElementalTrees] You earned"));
        assertEquals("money Cy: 0.0", server.run("money Cy"));
    }
}
