package com.zenmetro.elementaltrees.data.handler;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.config.type.TreeVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.builders.object.TreeLocation;
import com.zenmetro.elementaltrees.data.events.DropSeedEvent;
import com.zenmetro.elementaltrees.data.object.ElementalTree;
import com.zenmetro.elementaltrees.data.type.TreeStatus;
import com.zenmetro.elementaltrees.library.SerializerUtil;
import com.zenmetro.elementaltrees.library.TextUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public class TreeBuilderHandler {
    // Variables
    public List<ElementalTree> trees = new ArrayList<>();
    public Listener listener = new Listener() {
        @EventHandler
        public void onDropSeed(DropSeedEvent e) {
            e.getOwner().sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.BUILD_MESSAGE).
                    replace("%tree_name%", e.getTree().getName()).
                    replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX)).
                    replace("%player%", e.getOwner().getName())));
            // The sapling is placed before the tree is registered, because the building task
            // treats a base block that isn't the sapling type as a removed tree and destroys it.
            e.getTree().makeSappling(e.getOwner());
            Trees.TASKER.registerBuildingTree(e.getTree());
        }
    };

    public TreeBuilderHandler() {

    }

    /**
     * Restores saved trees at startup: live trees get drop timers, building trees get back their
     * hologram and progress, and animation trees restart their build.
     */
    public void setupSavedTrees() {
        // Loading old trees
        ConfigurationSection livetrees = Factory.ConfigType.LIVE_TREES.getConfig().getConfigurationSection("");
        // A null result means the entry could not be rebuilt. It is skipped, and only trees with
        // drops enabled are ticked for drops.
        for (String uniqueID : livetrees.getKeys(false)) {
            ElementalTree tree = createOldTree(uniqueID);
            if (tree != null) {
                if (tree.hasDropsEnabled()) {
                    Trees.TASKER.registerDropTree(tree);
                }
            }
        }

        // Loading building trees
        ConfigurationSection buildingtrees = Factory.ConfigType.BUILDING_TREES.getConfig().getConfigurationSection("");
        for (String uniqueID : buildingtrees.getKeys(false)) {
            ElementalTree tree = createBuildingTree(uniqueID);
            if (tree != null) {
                Trees.TASKER.registerBuildingTree(tree);
            }
        }

        // Loading animation trees
        ConfigurationSection animationtrees = Factory.ConfigType.ANIMATION_TREES.getConfig().getConfigurationSection("");
        for (String uniqueID : animationtrees.getKeys(false)) {
            ElementalTree tree = createAnimationTree(uniqueID);
            if (tree != null) {
                tree.startBuild();
            }
        }
    }

    public void removeAllTrees() {
        // Iterates over a copy, because destroy can deregister the tree from the tasker's list,
        // and changing that list while it is being walked would throw a
        // ConcurrentModificationException.
        List<ElementalTree> trees = (ArrayList<ElementalTree>)((ArrayList<ElementalTree>) Trees.TASKER.getTrees()).clone();
        trees.forEach(tree -> tree.destroy(false, false));
    }

    private ElementalTree createAnimationTree(String uniqueID) {
        try {
            // The stored value is a serialized ElementalTree string. A missing key or an entry
            // that can't be read makes this fail.
            return (ElementalTree)SerializerUtil.fromString(Factory.ConfigType.ANIMATION_TREES.getConfig().getString(uniqueID));
        } catch (ClassNotFoundException | IOException e) {
            // The entry can't be read, so it is dropped.
            Factory.ConfigType.ANIMATION_TREES.getConfig().set(uniqueID, null);
            // The save is done right away, so an entry that can't be read is dropped once and not
            // retried on every start.
            Factory.ConfigType.ANIMATION_TREES.save();
        }
        return null;
    }

    private ElementalTree createBuildingTree(String uniqueID) {
        try {
            return (ElementalTree)SerializerUtil.fromString(Factory.ConfigType.BUILDING_TREES.getConfig().getString(uniqueID));
        } catch (ClassNotFoundException | IOException e) {
            // The entry can't be read, so it is dropped.
            Factory.ConfigType.BUILDING_TREES.getConfig().set(uniqueID, null);
            Factory.ConfigType.BUILDING_TREES.save();
        }
        return null;
    }

    private ElementalTree createOldTree(String uniqueID) {
        return ElementalTree.fromConfigurationSection(uniqueID);
    }

    public ElementalTree createNewTree(String id, Player player, Location baseLocation) {
        // A fresh random UUID is the tree's unique key. The base location is stored as world name
        // plus block coordinates, so the fractional part of a drop position is cut off.
        return new ElementalTree(player.getUniqueId().toString(), id, UUID.randomUUID().toString(), TreeStatus.BUILDING, new TreeLocation(baseLocation.getWorld().getName(), baseLocation.getBlockX(), baseLocation.getBlockY(), baseLocation.getBlockZ()));
    }

    /**
     * Returns the first configured tree whose seed list is matched by the given stacks, or null.
     * Sizes must be equal, so extra or missing stacks never match. Duplicate stacks that equal
     * each other are counted once.
     */
    public String getIDBySeed(List<ItemStack> stackList) {
        ConfigurationSection trees = Factory.ConfigType.TREES.getConfig().getConfigurationSection("trees");
        // For each tree.
        for(String tree : trees.getKeys(false)) {
            // A list to check for items.
            List<ItemStack> checkedList = new ArrayList<>();
            // Stays true while every seed item so far is matched by at least one stack.
            boolean matched = true;
            // The current tree type.
            List<ItemStack> itemList = TreeVariable.getSeedType(tree);
            // Check if sizes are equal. If the size isn't equal to the size of the list to check, skip this tree.
            if (stackList.size() != itemList.size()) continue;
            // Checking for each item.
            for(int i = 0; i < itemList.size(); i++) {
                // Each seed item is tried against every stack, so the order of the stacks does not
                // matter here, unlike in isValidSeed.
                ItemStack item = itemList.get(i);
                matched = false;
                // Checking for each stack.
                for(int j = 0; j < stackList.size(); j++) {
                    ItemStack stack = stackList.get(j);
                    // If this is the same of the source.
                    if (stack.isSimilar(item)) {
                        // We check: If the item and stack has an item meta.
                        if (item.hasItemMeta() && stack.hasItemMeta()) {
                            // If the item and stack has an display name.
                            if (item.getItemMeta().hasDisplayName() && stack.getItemMeta().hasDisplayName()) {
                                // We compare the names.
                                if (item.getItemMeta().getDisplayName().equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
                                    // If the item matches with the stack, we compare the materials.
                                    if (item.getType() == stack.getType()) {
                                        // We compare the durabilities.
                                        if (item.getDurability() == stack.getDurability()) {
                                            // Add the stack to the Checked List.
                                            matched = true;
                                            if (!checkedList.contains(stack)) {
                                                checkedList.add(stack);
                                            }
                                        }
                                    }
                                }
                            }
                        } else { // It is not a MetaData item.
                            // If the item matches with the stack, we compare the materials.
                            if (item.getType() == stack.getType()) {
                                // We compare the durabilities.
                                if (item.getDurability() == stack.getDurability()) {
                                    // Add the stack to the Checked List.
                                    matched = true;
                                    if (!checkedList.contains(stack)) {
                                        checkedList.add(stack);
                                    }
                                }
                            }
                        }
                    }
                }
                // A seed item that no stack matches fails this tree.
                if (!matched) break;
            }
            // If every seed item matched and the checked list size equals to the list size, return the tree type.
            if (matched && checkedList.size() == stackList.size()) return tree;
        }
        return null;
    }

    /**
     * Unlike getIDBySeed, this compares the two lists position by position, so the same stacks in
     * another order can fail here.
     */
    public boolean isValidSeed(List<ItemStack> stackList) {
        ConfigurationSection trees = Factory.ConfigType.TREES.getConfig().getConfigurationSection("trees");
        // For each tree.
        for(String tree : trees.getKeys(false)) {
            // The current tree type.
            List<ItemStack> itemList = TreeVariable.getSeedType(tree);
            // Check if sizes are equal. If the size isn't equal to the size of the list to check, skip this tree.
            if (stackList.size() != itemList.size()) continue;
            // Stays true if every item passed the checks.
            boolean loopFinished = true;
            // Checking for each item.
            for(int i = 0; i < stackList.size(); i++) {
                ItemStack item = itemList.get(i);
                ItemStack stack = stackList.get(i);

                // An item with meta against a stack without meta fails.
                if (item.hasItemMeta() && !stack.hasItemMeta()) {
                    loopFinished = false;
                    break;
                }
                // Both have display names that differ: fails.
                if (item.hasItemMeta() && stack.hasItemMeta()
                        && item.getItemMeta().hasDisplayName() && stack.getItemMeta().hasDisplayName()
                        && !item.getItemMeta().getDisplayName().equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
                    loopFinished = false;
                    break;
                }
                // If the materials are the same.
                if (item.getType() == stack.getType()) {
                    // Durability check.
                    if (item.getDurability() == stack.getDurability()) {
                        continue;
                    }
                }
                // The item didn't pass the checks, so this tree doesn't match.
                loopFinished = false;
                break;
            }
            if (loopFinished) return true;
        }
        return false;
    }

    /**
     * True if the stack matches any single ingredient of any configured seed, either by isSimilar
     * or by the same material and durability. Meta and names are ignored in the second case.
     */
    public boolean hasIngredientInSeed(ItemStack stack) {
        ConfigurationSection trees = Factory.ConfigType.TREES.getConfig().getConfigurationSection("trees");
        for(String tree : trees.getKeys(false)) {
            List<ItemStack> itemList = TreeVariable.getSeedType(tree);
            for (ItemStack item : itemList) {
                if (item.isSimilar(stack)) {
                    return true;
                }
                if (item.getType() == stack.getType()) {
                    if (item.getDurability() == stack.getDurability()) {
                        // The materials and durabilities are the same.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public Listener getListener() {
        return listener;
    }

}
