package com.zenmetro.elementaltrees;

import com.zenmetro.elementaltrees.data.object.ElementalTree;
import com.zenmetro.elementaltrees.library.SerializerUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;

import standin.Start;

/**
 * The stand-in server with the plugin, started as the README's start does in a new folder, after
 * the 21 ticks that the plugin waits before its trees and listeners start. Trees are planted at
 * y 64, z 0, with x far apart.
 */
public class TestServer {
    /**
     * The two stacks the shipped oak takes as seed, comma-separated: a 295 item named "&aElemental
     * Seed" and a 351 item with data 15.
     */
    public static final String SEEDS = "295#&aElemental Seed,351:15";

    public final File folder;
    public final Start start;

    public TestServer(String... leaveOut) throws Exception {
        this(Files.createTempDirectory("elementaltrees").toFile(), leaveOut);
    }

    public TestServer(File folder, String... leaveOut) throws Exception {
        this.folder = folder;
        this.start = new Start(folder, leaveOut);
        run("wait 21");
    }

    /** Runs the start's lines and gives what they printed. */
    public String run(String... lines) throws Exception {
        List<String> log = start.server.log;
        // Lines printed before this call are left out, so output from earlier tests never counts.
        int from = log.size();
        for (String line : lines) start.handle(line);
        return String.join("\n", log.subList(from, log.size()));
    }

    /** How many times the text stands in the output. */
    public static int count(String output, String text) {
        // The limit -1 keeps trailing empty parts, so a match at the very end still counts; "axa"
        // split on "a" gives three parts, two matches.
        return output.split(Pattern.quote(text), -1).length - 1;
    }

    /** The player plants the shipped tree at x, and it grows until it is adult. */
    public String grow(String player, int x) throws Exception {
        // The tree is planted at tick 60 and its leaves are placed at tick 211, so after 215 ticks
        // it is adult.
        return run(player + " drop " + x + " 64 0 " + SEEDS, "wait 215");
    }

    public Block block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z);
    }

    /** The entities of that type from x - 1 to x + 5. */
    public <T extends Entity> List<T> near(Class<T> type, int x) {
        // A centre of x + 2 with a reach of 3 gives x - 1 to x + 5.
        return Bukkit.getWorld("world").getEntitiesByClass(type).stream()
                .filter(entity -> Math.abs(entity.getLocation().getX() - x - 2) <= 3).collect(Collectors.toList());
    }

    /** The line of the hologram over the tree at x, or null. */
    public String hologram(int x) {
        for (ArmorStand stand : near(ArmorStand.class, x)) {
            // The hologram stands over the block's centre, so its x is exactly x + 0.5.
            if (stand.getLocation().getX() == x + 0.5) return ChatColor.stripColor(stand.getCustomName());
        }
        return null;
    }

    public YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File(folder, "plugins/ElementalTrees/" + name));
    }

    /** Whether the database file holds the tree at x. */
    public boolean holds(String name, int x) throws Exception {
        YamlConfiguration yml = file("database/" + name);
        for (String key : yml.getKeys(false)) {
            // Live trees are kept as sections with a baseLocation key; building and animation
            // trees are kept as one serialized string.
            String base = yml.getConfigurationSection(key) != null ? yml.getString(key + ".baseLocation")
                    : ((ElementalTree) SerializerUtil.fromString(yml.getString(key))).getBaseLocation().toString();
            if (base.equals("world," + x + ",64,0")) return true;
        }
        return false;
    }
}
