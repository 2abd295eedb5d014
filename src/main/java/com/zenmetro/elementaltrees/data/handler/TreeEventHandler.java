package com.zenmetro.elementaltrees.data.handler;

import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.config.type.OptionsVariable;
import com.zenmetro.elementaltrees.config.type.TreeVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.events.DropSeedEvent;
import com.zenmetro.elementaltrees.data.hook.WorldGuardHook;
import com.zenmetro.elementaltrees.data.inventory.FriendsGUI;
import com.zenmetro.elementaltrees.data.object.ElementalTree;
import com.zenmetro.elementaltrees.library.HologramUtil;
import com.zenmetro.elementaltrees.library.SoundUtil;
import com.zenmetro.elementaltrees.library.TextUtil;
import com.zenmetro.elementaltrees.library.actionbar.ActionBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class TreeEventHandler {
    // Variables
    protected Listener listener;
    public TreeEventHandler() {

    }

    /**
     * Call this once. Each call registers both listeners again, so every event would be handled
     * twice.
     */
    public void listenEvents() {
        // Initializing the ActionBar Util.
        ActionBarUtil.setup();
        // Removing all holograms.
        HologramUtil.removeAll();
        // Creating a new non-static listener.
        listener = new Listener() {

            // Runs at HIGHEST priority and does not check whether the event was cancelled, so it
            // still reacts after another plugin has cancelled the click.
            @EventHandler(priority = EventPriority.HIGHEST)
            public void onInteract(PlayerInteractEvent e) {
                if (!e.hasBlock()) {
                    return;
                }
                // If the player right clicks a block.
                if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
                    // the block is a protected block.
                    if (isProtectedBlock(e.getClickedBlock())) {
                        // the tree owner is the placer.
                        if (getProtectedElementalTree(e.getClickedBlock()).getOwnerUUID().equalsIgnoreCase(e.getPlayer().getUniqueId().toString())) {
                            FriendsGUI.INVENTORY.open(e.getPlayer());
                        }
                    }
                }
            }

            @EventHandler(priority = EventPriority.NORMAL)
            public void onPlayerDropItem(PlayerDropItemEvent e) {
                // Getting the drop.
                Item drop = e.getItemDrop();
                // Getting if has a seed this stack.
                boolean valid = Trees.BUILDER.hasIngredientInSeed(drop.getItemStack());
                // Getting the region.
                boolean can = WorldGuardHook.wgRegionHook(drop.getLocation());
                // the player can plant.
                if (!valid || !can) return;
                // Delayed check of the dropped items.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // If the drop is dead, break the code.
                        if (drop.isDead()) return;
                        // If the drop is invalid, break the code.
                        if (!drop.isValid()) return;
                        //Checking all drops from a nearby location.
                        List<Item> entities = new ArrayList<>();
                        List<ItemStack> drops = new ArrayList<>();
                        // Every item entity within 1 block counts as part of the seed, including
                        // items dropped by other players.
                        for (Entity entity : drop.getWorld().getNearbyEntities(drop.getLocation(), 1, 1, 1)) {
                            if (entity instanceof Item) {
                                Item item = (Item) entity;
                                entities.add(item);
                                drops.add(item.getItemStack());
                            }
                        }

                        // The current tree id.
                        String treeid = Trees.BUILDER.getIDBySeed(drops);
                        // Called before the null check on treeid, so TreeVariable.getPermission
                        // receives null when no seed matched.
                        String permission = TreeVariable.getPermission(treeid);
                        // the player has the permission for the tree id.
                        if (permission != "###") {
                            if (!e.getPlayer().hasPermission(permission)) {
                                // The player doesn't have the permission.
                                return;
                            }
                        }
                        // the tree id exists.
                        if (treeid != null) {
                            // the block's below isn't a grass.
                            if (drop.getLocation().clone().add(0, -1, 0).getBlock().getType() != Material.GRASS) return;
                            // the block at location isn't an air.
                            if (drop.getLocation().getBlock().getType() != Material.AIR) return;
                            // Calls the DropSeedEvent.
                            ElementalTrees.getInstance().getServer().getPluginManager().callEvent(new DropSeedEvent(e.getPlayer(), Trees.BUILDER.createNewTree(treeid, e.getPlayer(), drop.getLocation())));
                            // Removes the entities.
                            for (Item entity : entities) {
                                // The seed items are removed only after the event has been fired.
                                entity.remove();
                            }
                        }

                    }
                }.runTaskLater(ElementalTrees.getInstance(), 60);
            }

            @EventHandler
            public void onDestroy(BlockBreakEvent e) {
                // the block is a protected block.
                if (isProtectedBlock(e.getBlock())) {
                    // Gets the elemental tree.
                    ElementalTree tree = getProtectedElementalTree(e.getBlock());
                    // the owner equals the player.
                    if (tree.getOwnerUUID().equalsIgnoreCase(e.getPlayer().getUniqueId().toString())) {
                        // Destroy the tree.
                        tree.destroy(false, true);
                    } else {
                        Boolean protect = OptionsVariable.isProtectionEnabled();
                        if (protect) {
                            if (e.getPlayer().hasPermission("elementaltrees.ignoreprotection")) {
                                tree.destroy(true, true);
                            } else {
                                tree.getBaseLocation().getLocation().getWorld().playSound(tree.getBaseLocation().getLocation(), SoundUtil.BLAZE_HIT.bukkitSound(), 5.f, -10f);
                                e.setCancelled(true);
                            }
                        }
                    }
                }
            }


            @EventHandler
            public void onChange(EntityChangeBlockEvent e) {
                // the block is a protected block.
                if (isProtectedBlock(e.getBlock())) {
                    // Destroy the tree.
                    getProtectedElementalTree(e.getBlock()).destroy(true, true);
                }
            }

            @EventHandler
            public void onHeld(PlayerItemHeldEvent e) {
                // Gets the held item.
                ItemStack item = e.getPlayer().getInventory().getItem(e.getNewSlot());
                // the item is an null object.
                if (item == null) return;
                // Getting if has a seed this stack.
                if (Trees.BUILDER.hasIngredientInSeed(item)) {
                    // Sending ActionBar Message.
                    ActionBarUtil.sendActionBar(e.getPlayer(), TextUtil.format(MessagesVariable.getMessage(MessagesVariable.SEED_MESSAGE)), 45);
                }
            }

            @EventHandler
            public void onConsume(PlayerItemConsumeEvent e) {
                // Gets the consumed item.
                ItemStack item = e.getItem();
                // the item is an null object.
                if (item == null) return;
                // Getting if has a seed this stack.
                if (Trees.BUILDER.hasIngredientInSeed(item)) {
                    // Cancelling event.
                    e.setCancelled(true);
                }
            }

            @EventHandler
            public void manipulate(PlayerArmorStandManipulateEvent e) {
                // the trees plugin uses a invisible armorstand.
                if (!e.getRightClicked().isVisible()) {
                    // Cancelling event.
                    e.setCancelled(true);
                }
            }
        };
        ElementalTrees.getInstance().getServer().getPluginManager().registerEvents(listener, ElementalTrees.getInstance());
        // Registering the TreeBuilder Handler listener.
        ElementalTrees.getInstance().getServer().getPluginManager().registerEvents(Trees.BUILDER.getListener(), ElementalTrees.getInstance());
    }


    public boolean isProtectedBlock(Block block) {
        for(Map.Entry<ElementalTree, List<Block>> entry : Trees.TASKER.PROTECTED_BLOCKS.entrySet()) {
            if (entry.getValue().contains(block)) {
                return true;
            }
        }
        return false;
    }
    // Only gets the elemental tree if is a protected block.
    private ElementalTree getProtectedElementalTree(Block block) {
        for(Map.Entry<ElementalTree, List<Block>> entry : Trees.TASKER.PROTECTED_BLOCKS.entrySet()) {
            if (entry.getValue().contains(block)) {
                return entry.getKey();
            }
        }
        // Reached only when the block is not protected. Callers check isProtectedBlock first.
        throw new RuntimeException("An internal exception was ocurred. Please contact with the dev!");
    }

}
