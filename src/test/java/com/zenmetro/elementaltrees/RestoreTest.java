/*
 * Builds saved state in an earlier server run, edits the saved files, then starts a TestServer on
 * the same folder. It checks that the adult, log-placing and building trees come back and that
 * broken entries are dropped. It also checks that drops, growth and friends follow the edited
 * settings.
 */
package com.zenmetro.elementaltrees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.junit.Test;

/**
 * Restoring saved trees at start, with drops that wait for the owner or a friend and
 * options.render-per-task.
 */
public class RestoreTest {

    /** Runs the start's lines in a class loader of its own, as a server run before this one. */
    private static void runBefore(File folder, String... lines) throws Exception {
        // Uses the test's own class path, so the earlier run loads the same plugin classes.
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];
        for (int i = 0; i < paths.length; i++) urls[i] = new File(paths[i]).toURI().toURL();
        // The parent is the system loader's parent, so this loader shares no classes with the
        // test's loader and the static state of the earlier run stays apart from the later server.
        try (URLClassLoader loader = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent())) {
            Class<?> start = loader.loadClass("standin.Start");
            // Start is reached through reflection because its class comes from the new loader; it
            // gets no extra arguments.
            Object server = start.getConstructor(File.class, String[].class).newInstance(folder, new String[0]);
            Method handle = start.getMethod("handle", String.class);
            for (String line : lines) handle.invoke(server, line);
        }
    }

    private static int percent(String hologram) {
        // Takes the number before the last '%', so 'Elemental Oak grows: 16%' gives 16.
        return Integer.parseInt(hologram.replaceAll(".* (\\d+)%", "$1"));
    }

    /**
     * Loads, sets and saves in one step while no server holds the file.
     */
    private static void edit(File file, String path, Object value) throws Exception {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        yml.set(path, value);
        yml.save(file);
    }

    @Test
    public void adultBuildingAndAnimatingTreesComeBack() throws Exception {
        File folder = Files.createTempDirectory("elementaltrees").toFile();
        // An adult tree at x 0, one placing its logs at x 30, one building at x 60.
        runBefore(folder, "wait 21", "join Bob op", "join Al", "Bob /elementaltrees add Al",
                "Bob drop 0 64 0 " + TestServer.SEEDS, "wait 30", "Bob drop 30 64 0 " + TestServer.SEEDS, "wait 110",
                "Bob drop 60 64 0 " + TestServer.SEEDS, "wait 75", "stop");
        File data = new File(folder, "plugins/ElementalTrees");
        // Adds an entry named broken that holds no tree; the restore must drop it.
        edit(new File(data, "database/buildingtrees.yml"), "broken", "no tree");
        edit(new File(data, "database/animationtrees.yml"), "broken", "no tree");
        // A drop is tried every tick with full chance, and the render setting is one, so the
        // results below come quickly and exactly.
        edit(new File(data, "trees/trees.yml"), "trees.oak.gen-drop.drop-delay", 1);
        edit(new File(data, "trees/trees.yml"), "trees.oak.gen-drop.drop-chance", 100);
        edit(new File(data, "trees/trees.yml"), "options.render-per-task", 1);

        TestServer server = new TestServer(folder);
        // Eve plants another tree at x 90, which then builds alongside the restored one at x 60.
        server.run("join Eve elementaltrees.tree.oak", "Eve drop 90 64 0 " + TestServer.SEEDS, "wait 1");
        // One tick after start, the restored building tree at x 60 shows 16%.
        assertEquals("Elemental Oak grows: 16%", server.hologram(60));
        assertFalse(server.file("database/buildingtrees.yml").isSet("broken"));
        assertFalse(server.file("database/animationtrees.yml").isSet("broken"));
        // The adult tree at x 0 came back protected: breaking its log is cancelled.
        assertTrue(server.run("Eve break 0 65 0").contains("cancelled"));

        server.run("wait 59");
        // No drops fall at the adult tree while neither Bob nor Al is online, even with chance 100
        // every tick.
        assertTrue(server.near(Item.class, 0).isEmpty());
        assertEquals(Material.LEAVES, server.block(30, 68, 0).getType());
        // The tree that was placing logs has finished its leaves and is saved as live.
        assertTrue(server.holds("livetrees.yml", 30));
        // One tree a tick grows while two build.
        assertEquals(75, percent(server.hologram(60)));
        server.run("wait 10");
        // The sum of both percentages is checked, so it holds whichever tree grew on each tick.
        assertEquals(85, percent(server.hologram(60)) + percent(server.hologram(90)));

        server.run("join Al", "wait 20");
        // Once the friend Al joins, apples fall at the adult tree.
        assertEquals(Material.APPLE, server.near(Item.class, 0).get(0).getItemStack().getType());
    }
}
