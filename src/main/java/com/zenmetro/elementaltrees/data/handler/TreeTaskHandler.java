/*
 * Tracks every registered tree and runs the timers that drive them: TREES lists all trees,
 * DROPPERS_TREES holds per-tree second counters for dropping, PROTECTED_BLOCKS maps trees to the
 * blocks TreeEventHandler guards, and BUILDING_TREES pairs growing trees with their progress
 * holograms. The register methods fill these collections, and runTasks must be called once to
 * start the two repeating tasks that read them. The one-second task rolls drop chances for trees
 * whose delay has passed. The per-tick task advances growing trees by one percent, spawns
 * experience and finishes a tree at 100 percent.
 */
package com.zenmetro.elementaltrees.data.handler;

import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.config.type.OptionsVariable;
import com.zenmetro.elementaltrees.data.object.ElementalTree;
import com.zenmetro.elementaltrees.data.type.TreeStatus;
import com.zenmetro.elementaltrees.library.NumberUtil;
import com.zenmetro.elementaltrees.library.SoundUtil;
import com.zenmetro.elementaltrees.library.TextUtil;
import com.zenmetro.elementaltrees.library.hologram.Hologram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class TreeTaskHandler {

    protected final List<ElementalTree> TREES;

    protected final List<BukkitTask> TASKS;

    /**
     * Filled by registerDropTree from the tree's composition and scanned by TreeEventHandler to
     * decide whether a broken or clicked block belongs to a tree.
     */
    protected final Map<ElementalTree, List<Block>> PROTECTED_BLOCKS;

    /**
     * Value is the number of seconds since the tree's last successful drop roll.
     */
    protected final Map<ElementalTree, Integer> DROPPERS_TREES;

    /**
     * Building trees leave this map only through the per-tick task, not through deregisterTree.
     */
    protected final Map<ElementalTree, Hologram> BUILDING_TREES;

    public TreeTaskHandler() {
        TREES = new ArrayList<>();
        TASKS = new ArrayList<>();
        PROTECTED_BLOCKS = new HashMap<>();
        DROPPERS_TREES = new HashMap<>();
        BUILDING_TREES = new HashMap<>();
    }

    public void runTasks() {
        // Runs every 20 ticks, after a first delay of 20 ticks, so each counter step is one
        // second.
        TASKS.add(new BukkitRunnable() {
            @Override
            public void run() {
                // Items Drop System
                // Checks every drop tree if its done the cicle, if it didnt, do nothing, else, a Chance System
                // Increases the seconds for all items.
                DROPPERS_TREES.keySet().stream().forEach(tree -> {
                    // Replacing the value of an existing key does not change the map's size, so
                    // this is allowed while streaming its keys.
                    DROPPERS_TREES.put(tree, DROPPERS_TREES.get(tree) + 1);
                });
                // The current tree.
                DROPPERS_TREES.entrySet().stream().forEach(entry -> {
                    // the tree has completed his cicle.
                    if (entry.getValue() >= entry.getKey().getDropDelay()) {
                        // Default Chance of the tree.
                        int dropchance = entry.getKey().getDropChance();
                        // No owner or friend is online.
                        if (getActivedMembers(entry.getKey().getOwnerUUID()).isEmpty()) return;
                        // Individual Check: The player has his own chance set for this tree.
                        if (Factory.ConfigType.PLAYERS_DROPS_CHANCES.getConfig().isSet(entry.getKey().getOwnerUUID()) && Factory.ConfigType.PLAYERS_DROPS_CHANCES.getConfig().isSet(entry.getKey().getOwnerUUID() + "." + entry.getKey().getTreeID())) {
                            // Getting the current user chance.
                            dropchance = Factory.ConfigType.PLAYERS_DROPS_CHANCES.getConfig().getInt(entry.getKey().getOwnerUUID() + "." + entry.getKey().getTreeID());
                        }
                        // the chance.
                        if (NumberUtil.getRandomInt(1, 100) <= dropchance) {
                            // The roll still counts if the chunk is unloaded: no drop is
                            // generated, but the counter below is reset all the same.
                            if (entry.getKey().getBaseLocation().getLocation().getBlock().getChunk().isLoaded()) {
                                entry.getKey().generateDrop();
                            }
                            // Only a successful roll resets the counter; a failed one leaves it at
                            // or above the delay, so the tree rolls again each second. With a
                            // delay of 30 and a chance of 25, the first roll comes after 30
                            // seconds, then each second has a 25 in 100 chance.
                            DROPPERS_TREES.put(entry.getKey(), 0);
                        }
                    }
                });
            }

            // Collects the online owner plus any online friend listed under the owner's key in the
            // friends config; an empty result skips the tree's roll.
            public List<Player> getActivedMembers(String ownerUUID) {
                List<Player> players = new ArrayList<>();
                if (Bukkit.getPlayer(UUID.fromString(ownerUUID)) != null) {
                    players.add(Bukkit.getPlayer(UUID.fromString(ownerUUID)));
                }

                if (Factory.ConfigType.PLAYER_FRIENDS.getConfig().isSet(ownerUUID)) {
                    for(String k : Factory.ConfigType.PLAYER_FRIENDS.getConfig().getConfigurationSection(ownerUUID).getKeys(false)) {
                        // Friends are stored as strings and resolved with the name-based player
                        // lookup.
                        Player player = Bukkit.getPlayer(Factory.ConfigType.PLAYER_FRIENDS.getConfig().getString(ownerUUID + "." + k));
                        if (player != null) {
                            players.add(player);
                        }
                    }
                }
                return players;
            }
        }.runTaskTimer(ElementalTrees.getInstance(), 20, 20));

        // Runs every tick and grows building trees one percent per tick each, up to maxQuantity
        // trees per tick.
        TASKS.add(new BukkitRunnable() {
            int quantity = 0;
            // Read once when the task is created, so later option changes do not apply until
            // runTasks is called again.
            int maxQuantity = OptionsVariable.getRenderPerTask();
            @Override
            public void run() {
                // The per-tick budget restarts each tick.
                quantity = 0;
                // Any exception ends this tick's pass silently; entries not yet reached wait for
                // the next tick.
                try {
                    BUILDING_TREES.entrySet().stream().forEach(entry -> {
                        // the tree is being built.
                        if (entry.getKey().getStatus() == TreeStatus.BUILDING) {
                            // the tree is complete.
                            if (entry.getKey().getBuildPercent() == 100) {
                                // Reached on the tick after the percent hits 100, since the
                                // increment below only happens on an earlier tick.
                                Location location = entry.getKey().getBaseLocation().getLocation();
                                if (entry.getKey().hasLightingOnGrow()) {
                                    location.getWorld().strikeLightningEffect(location);
                                }
                                location.getWorld().playSound(location, SoundUtil.LEVEL_UP.bukkitSound(), 3.f, -30f);
                                // The sapling block is cleared before startBuild places the tree.
                                location.getBlock().setType(Material.AIR);
                                location.getWorld().playSound(location, SoundUtil.BAT_TAKEOFF.bukkitSound(), 3.f, -40f);
                                location.getWorld().playEffect(location, Effect.CLOUD, 50);
                                entry.getKey().startBuild();
                                // Destroying the hologram.
                                entry.getValue().destroy();
                                // After removal the tree stays in TREES but no longer has a
                                // hologram.
                                BUILDING_TREES.remove(entry.getKey());
                            } else {
                                // The sapling block is no longer at this location.
                                if (entry.getKey().getBaseLocation().getLocation().getBlock().getType() != entry.getKey().getSaplingItemStack().getType()){
                                    // Equivalent to the destroy function.
                                    entry.getKey().destroy(true, true);
                                    // Destroying the hologram.
                                    entry.getValue().destroy();
                                    // A tree whose sapling block was replaced or broken is
                                    // destroyed instead of grown.
                                    BUILDING_TREES.remove(entry.getKey());
                                } else {
                                    // Counting the number of trees to be checked.
                                    if (quantity == maxQuantity) {
                                        // Once the budget is spent, later trees are skipped this
                                        // tick but stay in the map; a budget of zero stops all
                                        // growth.
                                        return;
                                    } else {
                                        quantity++;
                                    }
                                    // Add the needle for the completition.
                                    entry.getKey().setBuildPercent(entry.getKey().getBuildPercent() + 1);
                                    // Every ten percent, experience is spawned.
                                    if (entry.getKey().getBuildPercent() % 10 == 0) {
                                        // At 10, 20 and up to 100 percent, so a tree that keeps
                                        // growing spawns up to ten orbs.
                                        if (entry.getKey().hasXPGen()) {
                                            Location location = entry.getKey().getBaseLocation().getLocation();
                                            int xppertick = entry.getKey().getXPGenPerTick();
                                            // A value of Integer.MIN_VALUE, or any value of zero
                                            // or below, spawns no orb.
                                            if (xppertick != Integer.MIN_VALUE) {
                                                // Only a positive xp per tick spawns an orb.
                                                if (xppertick > 0) {
                                                    location.getWorld().playSound(location, SoundUtil.ORB_PICKUP.bukkitSound(), 3.f, -10f);
                                                    ExperienceOrb orb = location.getWorld().spawn(location, ExperienceOrb.class);
                                                    // Tags the orb as spawned by the plugin.
                                                    orb.setMetadata("ElementalTrees", new FixedMetadataValue(ElementalTrees.getInstance(), "ElementalTrees"));
                                                    orb.setExperience(xppertick);
                                                }
                                            }
                                        }
                                    }
                                    // Updating the hologram with the new percent.
                                    entry.getValue().update(
                                            TextUtil.format(
                                                    MessagesVariable.getMessage(MessagesVariable.BUILD_BAR)
                                                            .replace("%tree_name%", entry.getKey().getName())
                                                            .replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX))
                                                            .replace("%percent%", entry.getKey().getBuildPercent() + "%")));
                                    // Saving the percent.
                                    entry.getKey().save();
                                }
                            }
                        } else {
                            // Equivalent to an idle tree.
                            BUILDING_TREES.remove(entry.getKey());
                        }
                    });
                } catch(Exception e) {
                    // Ignored.
                }
            }
        }.runTaskTimer(ElementalTrees.getInstance(), 1L, 1L));
    }

    // Other Triggers.
    public void deregisterTree(ElementalTree tree) {
        // Leaves BUILDING_TREES untouched; that map is emptied only by the per-tick task.
        if (DROPPERS_TREES.containsKey(tree)) DROPPERS_TREES.remove(tree);
        if (PROTECTED_BLOCKS.containsKey(tree)) PROTECTED_BLOCKS.remove(tree);
        if (TREES.contains(tree)) TREES.remove(tree);
    }

    /**
     * The counter starts at zero, so the first roll comes after the tree's full drop delay.
     */
    public void registerDropTree(ElementalTree tree) {
        addTree(tree);
        DROPPERS_TREES.put(tree, 0);
        // Protected Locations
        PROTECTED_BLOCKS.put(tree, tree.getTreeComposition());
    }

    /**
     * The hologram starts at 0 percent at the base location and is updated by the per-tick task;
     * registering the same tree again replaces its hologram entry.
     */
    public void registerBuildingTree(ElementalTree tree) {
        addTree(tree);
        BUILDING_TREES.put(tree, new Hologram(tree.getBaseLocation().getLocation(), TextUtil.format(MessagesVariable.getMessage(MessagesVariable.BUILD_BAR).
                replace("%tree_name%", tree.getName()).
                replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX)).
                replace("%percent%", "0%"))));
    }

    // Action
    private void addTree(ElementalTree tree) {
        // The contains check keeps TREES free of duplicates as judged by ElementalTree's equality,
        // so a tree registered both as building and as dropping appears once.
        if (!TREES.contains(tree)) TREES.add(tree);
    }
    // Getting Methods
    public List<ElementalTree> getTrees() {
        // Returns the live list; removeAllTrees in TreeBuilderHandler casts it to ArrayList and
        // clones it before destroying trees, so it must stay an ArrayList.
        return TREES;
    }

    public int getLiveTreesCount() {
        // Counts building trees as well as dropping ones, since both register methods add to
        // TREES.
        return TREES.size();
    }
}
