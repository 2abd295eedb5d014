/*
 * Models one planted tree in a Bukkit world and moves it from sapling (BUILDING) through a timed
 * grow animation (FINISHING_BUILDING) to a grown tree (ADULT). The saved form depends on the
 * status. Sapling and animating trees are written with Java serialization through SerializerUtil
 * into the BUILDING_TREES or ANIMATION_TREES config. Grown trees are stored as flat keys in
 * LIVE_TREES, which fromConfigurationSection reads back. Per-tree settings are read from
 * TreeVariable by treeID on every call, not cached. destroy sets a transient flag that the running
 * animation task checks, and it removes the tree's entry from all three configs.
 */
package com.zenmetro.elementaltrees.data.object;

import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.config.type.ConfigVariable;
import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.config.type.OptionsVariable;
import com.zenmetro.elementaltrees.config.type.TreeVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.builders.object.BuilderXYZ;
import com.zenmetro.elementaltrees.data.builders.object.TreeLocation;
import com.zenmetro.elementaltrees.data.hook.EssentialsHook;
import com.zenmetro.elementaltrees.data.type.TreeModel;
import com.zenmetro.elementaltrees.data.type.TreeStatus;
import com.zenmetro.elementaltrees.library.NumberUtil;
import com.zenmetro.elementaltrees.library.SerializerUtil;
import com.zenmetro.elementaltrees.library.SoundUtil;
import com.zenmetro.elementaltrees.library.TextUtil;

import java.io.IOException;
import java.io.Serializable;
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
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Serializable because save and the animation task turn the whole object into a string with
 * SerializerUtil; every non-transient field ends up in that string.
 */
public class ElementalTree implements Serializable {

	/**
	 * Java serialization checks this value when reading, so changing it makes strings that were
	 * saved earlier fail to load.
	 */
	private static final long serialVersionUID = 7875918700915976062L;

	/**
	 * Parsed with UUID.fromString in registerAdult and destroy, which throw
	 * IllegalArgumentException if the value is not a valid UUID, including the empty default.
	 */
	protected String ownerUniqueID = "";
	/**
	 * Key for every TreeVariable lookup and for the "trees.<treeID>" path read by giveMoneyOnGrow.
	 */
	protected String treeID = "";
	/**
	 * Key, or key prefix, of this tree's entry in BUILDING_TREES, ANIMATION_TREES and LIVE_TREES.
	 */
	protected String treeUniqueID = "";

	protected TreeStatus status;
	protected TreeLocation baseLocation;

	protected Integer lifeTime = 0;
	protected Integer buildPercent = 0;
	/**
	 * Counts log ticks of the grow animation and is saved after each one. The leaves tick sets it
	 * straight to maxRound.
	 */
	protected Integer animationRow = 0;
	/**
	 * Index into the builder's log positions for the next log block to place. It is kept so a
	 * resumed animation continues where it stopped.
	 */
	protected Integer get = 0;
	// Set by destroy, so a grow animation that is still running stops.
	protected transient boolean destroyed = false;

	/**
	 * buildPercent, animationRow and get start at 0. fromConfigurationSection restores them
	 * afterwards through the setters.
	 */
	public ElementalTree(String ownerUniqueID, String treeID, String treeUniqueID, TreeStatus status, TreeLocation baseLocation){
		this.ownerUniqueID = ownerUniqueID;
		this.treeID = treeID;
		this.treeUniqueID = treeUniqueID;

		this.status = status;
		this.baseLocation = baseLocation;
	}

	/**
	 * Does nothing unless the tree is still BUILDING. It sets the base block to the sapling's
	 * material, uses the item's durability cast to a byte as the block data, then plays a sound
	 * and a cloud effect.
	 */
	public void makeSappling(Player player){
		if(this.status == TreeStatus.BUILDING){
			ItemStack sapling = this.getSaplingItemStack();
			this.baseLocation.getLocation().getBlock().setType(sapling.getType());
			this.baseLocation.getLocation().getBlock().setData((byte)sapling.getDurability());
			this.baseLocation.getLocation().getWorld().playSound(this.baseLocation.getLocation(), SoundUtil.ITEM_PICKUP.bukkitSound(), 5F, -40F);
			this.baseLocation.getLocation().getWorld().playEffect(this.baseLocation.getLocation(), Effect.CLOUD, 50);
		}
	}

	public void startBuild(){
		/**
		 * Check the status.
		 * 1. If the tree is building:
		 * 		 - Remove it from the building trees config.
		 * 		 - Update its status to finishing building and start again.
		 * 2. If the tree is finishing building:
		 * 		 - Run the grow animation, placing logs first and then the leaves.
		 */
		if(this.status == TreeStatus.BUILDING){
			// The entry is dropped before the status changes, because from then on save writes to
			// ANIMATION_TREES. Without this the tree would also stay stored as a sapling.
			Factory.ConfigType.BUILDING_TREES.getConfig().set(this.treeUniqueID, null);
			Factory.ConfigType.BUILDING_TREES.save();

			this.status = TreeStatus.FINISHING_BUILDING;

			// Calls itself once so the FINISHING_BUILDING branch starts the animation. The return
			// ends the outer call.
			this.startBuild();
			return;
		}
		else if(this.status == TreeStatus.FINISHING_BUILDING){

			// Fetched once and declared final so the anonymous task can read the same position
			// lists on every tick.
			final BuilderXYZ builder = this.getModel().getBuilder().builderXYZ();

			new BukkitRunnable(){

				// Example: with 5 log positions and 20 leaf positions, maxRound is 23. Ticks 1 to
				// 5 place logs and raise animationRow to 5, then tick 6 places all the leaves and
				// sets the row to 23.
				int maxRound = (builder.getLogXYZ().size() + builder.getLeavesXYZ().size()) - 2;
				// Location and item stacks are resolved once, when the task is created, so later
				// config changes don't affect a running animation.
				TreeLocation baseLocation = ElementalTree.this.getBaseLocation();

				Location location = baseLocation.getLocation();
				ItemStack base = ElementalTree.this.getBaseItemStack();
				ItemStack leaves = ElementalTree.this.getLeavesItemStack();

				// A new task always starts in the log phase. It switches to leaves only after the
				// log at the last index has been placed.
				Boolean log = true;


				@Override
				public void run() {

					// This check is what stops a destroyed tree and a resumed animation whose row was
					// restored from the config at or past the end; a tree that is still on its leaves
					// tick falls through to it.
					if(ElementalTree.this.destroyed || ElementalTree.this.animationRow == maxRound){
						this.cancel();
						return;
					}

					if(log){
						this.location.getWorld().playSound(this.location, SoundUtil.ITEM_PICKUP.bukkitSound(), 5F, 5F);
						Block block = this.baseLocation.getModifiedLocation(builder.getLogXYZ().get(ElementalTree.this.get)).getBlock();
						block.setType(this.base.getType());
						block.setData((byte) this.base.getDurability());

						// With 5 logs the switch happens when get is 4. get is set to 0, and the
						// increment below then makes it 1.
						if ((ElementalTree.this.get) >= builder.getLogXYZ().size()-1) {
							ElementalTree.this.get = 0;
							log = false;
						}

						ElementalTree.this.animationRow++;
						ElementalTree.this.get++;

						// The whole tree is written to ANIMATION_TREES after every log so a
						// restart can resume from the stored get and animationRow. If the write
						// throws, the exception is swallowed and the previous saved copy stays in
						// place.
						try {
							Factory.ConfigType.ANIMATION_TREES.getConfig().set(ElementalTree.this.treeUniqueID, SerializerUtil.toString(getInstance()));
							Factory.ConfigType.ANIMATION_TREES.save();
						} catch (IOException e) {}
						return;
					}
					// All leaf positions are placed in this single tick, unlike the logs, which
					// come one per tick.
					this.location.getWorld().playSound(this.location, SoundUtil.CHICKEN_EGG_POP.bukkitSound(), 5F, -5F);
					for (int[] xyz : builder.getLeavesXYZ()) {
						Block block = this.baseLocation.getModifiedLocation(xyz).getBlock();
						block.setType(this.leaves.getType());
						block.setData((byte) this.leaves.getDurability());
					}

					// Marks the animation as finished. registerAdult runs next and may write the
					// tree to LIVE_TREES, after which its animation entry is removed.
					ElementalTree.this.animationRow = maxRound;
					this.cancel();
					ElementalTree.this.registerAdult();
					Factory.ConfigType.ANIMATION_TREES.getConfig().set(ElementalTree.this.treeUniqueID, null);
					Factory.ConfigType.ANIMATION_TREES.save();
				}

			}.runTaskTimer(ElementalTrees.getInstance(), 10L, 10L);
		}
	}

	/**
	 * Sets ADULT first, so the save call below takes the LIVE_TREES path.
	 */
	public void registerAdult(){

		this.status = TreeStatus.ADULT;
		final Player player = Bukkit.getPlayer(UUID.fromString(this.ownerUniqueID));

		// Only trees marked live in TreeVariable are handed to the tasker for drops and stored.
		// Other trees still grow, and their owner is still told and paid.
		if(this.isLive()){
			Trees.TASKER.registerDropTree(this);
			this.save();
		}

		
		// Bukkit.getPlayer returns null for an owner who is not online, so no message or money is
		// given then.
		if(player != null){
			if(player.isOnline()){
				player.sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.BUILD_SUCESS).replace("%tree_name%", this.getName()).replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX)).replace("%player%", player.getName())));
			}
			
			if(ConfigVariable.isEssentialsEnabled()){
				if(!this.giveMoneyOnGrow()){
					// Leaves when the tree config has no "add-money.amount". The success message
					// has already been sent by this point.
					return;
				}
				
				// Money is paid only if three things hold: the plugin option is on, the tree has
				// an amount set, and the Essentials plugin is enabled on the server.
				if(ElementalTrees.getInstance().getServer().getPluginManager().isPluginEnabled("Essentials")){
					EssentialsHook.addMoney(player, this.getMoneyOnSucess());
					player.sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.MONEY_MESSAGE).replace("%tree_name%", this.getName()).replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX)).replace("%player%", player.getName()).replace("%money%", String.valueOf(this.getMoneyOnSucess()))));
				}
			}
		}
	}

	public void generateDrop(){

		Location location;

		// Chooses one of two spawn spots 4 blocks above the base. One side uses x from
		// getRandomInt(2, 4) and z from getRandomInt(0, 4), and the other side swaps them.
		if(NumberUtil.getRandomInt(1, 2) == 1){
			location = this.getBaseLocation().getLocation().clone().add(NumberUtil.getRandomInt(2, 4), 4.0, NumberUtil.getRandomInt(0, 4));
		}else{
			location = this.getBaseLocation().getLocation().clone().add(NumberUtil.getRandomInt(0, 4), 4.0, NumberUtil.getRandomInt(2, 4));
		}

		// Nothing drops when the chunk is not loaded.
		if(location.getChunk().isLoaded()){

			int counter = 0;

			// Counts item entities anywhere in the world that lie within 10 blocks of the spot. At
			// 10 or more the drop is skipped, which limits piles of items.
			for(Item entity : location.getWorld().getEntitiesByClass(Item.class)){
				if(entity.getLocation().distance(location) <= 10){
					counter++;
				}
			}

			if(counter >= 10){
				return;
			}

			location.getWorld().playEffect(location, Effect.PARTICLE_SMOKE, 1, 1);
			location.getWorld().playEffect(location, Effect.FIREWORKS_SPARK, 20);
			location.getWorld().spigot().playEffect(location, Effect.MOBSPAWNER_FLAMES, 1, 1, 1F, 1F, 1F, 1F, 5, 4);
			location.getWorld().spigot().playEffect(location, Effect.FIREWORKS_SPARK, 1, 1, 1F, 1F, 1F, 1F, 10, 4);
			location.getWorld().spigot().playEffect(location, Effect.PARTICLE_SMOKE, 1, 1, 1F, 1F, 1F, 1F, 5, 4);

			final Item item = location.getWorld().dropItem(location, this.getDropItemStack());
			// Lifetime in seconds, converted below at 20 ticks per second. For example, 30 gives
			// 600 ticks. A negative value schedules no removal.
			final Integer delay = OptionsVariable.getDropLifeTime();

			if(delay >= 0){
				new BukkitRunnable(){

					@Override
					public void run() {
						// The check avoids acting on an item that was already picked up or
						// despawned.
						if(item.isValid() && !item.isDead()){
							item.remove();
							return;
						}
					}

				}.runTaskLater(ElementalTrees.getInstance(), delay*20);
			}
		}
	}

	public void destroy(boolean msg, boolean drop){

		// Set first so a running grow animation cancels itself on its next tick instead of placing
		// more blocks.
		this.destroyed = true;
		Trees.TASKER.deregisterTree(this);

		// All three configs are cleared whatever the status, so no stale entry remains in any of
		// them.
		Factory.ConfigType.LIVE_TREES.getConfig().set(this.treeUniqueID, null);
		Factory.ConfigType.LIVE_TREES.save();
		Factory.ConfigType.BUILDING_TREES.getConfig().set(this.treeUniqueID, null);
		Factory.ConfigType.BUILDING_TREES.save();
		Factory.ConfigType.ANIMATION_TREES.getConfig().set(this.treeUniqueID, null);
		Factory.ConfigType.ANIMATION_TREES.save();

		Player player = Bukkit.getPlayer(UUID.fromString(this.ownerUniqueID));
		Location location = this.getBaseLocation().getLocation();

		// For a grown or animating tree, every position in the model's full list is cleared
		// relative to the base. Any non-air block there is broken, whoever placed it.
		if(this.getStatus() == TreeStatus.ADULT || this.getStatus() == TreeStatus.FINISHING_BUILDING){
			for(int[] xyz : this.getModel().getBuilder().builderXYZ().getAllXYZ()){
				// Cloned because Location.add changes the location it is called on, and the base
				// location is reused afterwards.
				Location pos = location.clone().add(xyz[0], xyz[1], xyz[2]);
				if(pos.getBlock().getType() != Material.AIR){
					pos.getWorld().playSound(pos, SoundUtil.STEP_STONE.bukkitSound(), 3F, 1F);
					pos.getWorld().spigot().playEffect(pos, Effect.TILE_BREAK, pos.getBlock().getTypeId(), pos.getBlock().getData(), 0.0F, 0.0F, 0.0F, 1.0F, 4, 50);
					pos.getBlock().setType(Material.AIR);
				}
			}
		}
		else if(this.getStatus() == TreeStatus.BUILDING && (location.getBlock().getType() == this.getSaplingItemStack().getType())){
			location.getWorld().playSound(location, SoundUtil.STEP_STONE.bukkitSound(), 3F, 1F);
			location.getWorld().spigot().playEffect(location, Effect.TILE_BREAK, location.getBlock().getTypeId(), location.getBlock().getData(), 0.0F, 0.0F, 0.0F, 1.0F, 4, 50);
			location.getBlock().setType(Material.AIR);
		}

		// Seeds are dropped at the base block's location.
		if(drop){
			for(ItemStack item : this.getSeedItemStack()){
				location.getWorld().dropItem(location, item);
			}
		}

		location.getWorld().playSound(location, SoundUtil.NOTE_BASS.bukkitSound(), 3F, -40F);
		location.getWorld().playSound(location, SoundUtil.BLAZE_DEATH.bukkitSound(), 3F, -10F);
		location.getWorld().playEffect(location, Effect.CLOUD, 50);

		// The message needs both the msg flag and an online owner.
		if(player != null && msg){
			if(player.isOnline()){
				player.sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.DESTROY_TREE).replace("%tree_name%", this.getName()).replace("%prefix%", MessagesVariable.getMessage(MessagesVariable.PREFIX)).replace("%player%", player.getName())));
			}
		}

	}

	/**
	 * Picks the storage by status. Nothing is written for any other status.
	 */
	public void save(){
		if(this.status == TreeStatus.BUILDING){
			try {
				String object = SerializerUtil.toString(this);
				Factory.ConfigType.BUILDING_TREES.getConfig().set(this.treeUniqueID, object);
				Factory.ConfigType.BUILDING_TREES.save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(this.status == TreeStatus.FINISHING_BUILDING){
			try {
				String object = SerializerUtil.toString(this);
				Factory.ConfigType.ANIMATION_TREES.getConfig().set(this.treeUniqueID, object);
				Factory.ConfigType.ANIMATION_TREES.save();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(this.status == TreeStatus.ADULT){
			// Each flat key from getVars is written separately. The dots in the keys act as config
			// path separators, so the values nest under treeUniqueID.
			Map<String, String> object = this.getVars();
			object.entrySet().stream().forEach(entry -> {
				Factory.ConfigType.LIVE_TREES.getConfig().set(entry.getKey(), entry.getValue());
			});
			Factory.ConfigType.LIVE_TREES.save();
		}
	}

	/**
	 * Used inside the animation task, where this would refer to the task, so that the tree itself
	 * gets serialized.
	 */
	public ElementalTree getInstance(){
		return this;
	}

	/*
	 * Collects the log and leaves blocks of the tree, loading their chunks if needed.
	 */
	public List<Block> getTreeComposition(){

		// Log blocks come first and leaf blocks after, in the builder's order. A position listed
		// twice appears twice.
		List<Block> blocks = new ArrayList<Block>();
		BuilderXYZ builder = this.getModel().getBuilder().builderXYZ();

		builder.getLogXYZ().stream().forEach(k -> {
			Location loc = this.baseLocation.getModifiedLocation(k);
			if(!loc.getChunk().isLoaded()){
				loc.getChunk().load();
			}
			Block block = loc.getBlock();
			blocks.add(block);
		});

		builder.getLeavesXYZ().stream().forEach(k -> {
			Location loc = this.baseLocation.getModifiedLocation(k);
			if(!loc.getChunk().isLoaded()){
				loc.getChunk().load();
			}
			Block block = loc.getBlock();
			blocks.add(block);
		});

		return blocks;
	}

	/*
	 * These methods look up the tree settings in 'TreeVariable' by the tree ID.
	 */
	public ItemStack getSaplingItemStack(){
		return TreeVariable.getSaplingType(this.treeID);
	}

	public ItemStack getBaseItemStack(){
		return TreeVariable.getBaseType(this.treeID);
	}

	public ItemStack getLeavesItemStack(){
		return TreeVariable.getLeavesType(this.treeID);
	}

	public ItemStack getDropItemStack(){
		return TreeVariable.getGenDropItem(this.treeID);
	}

	public List<ItemStack> getSeedItemStack(){
		return TreeVariable.getSeedType(this.treeID);
	}

	public TreeModel getModel(){
		return TreeVariable.getModel(this.treeID);
	}

	public String getName(){
		return TreeVariable.getName(this.treeID);
	}

	public int getMoneyOnSucess(){
		return TreeVariable.getMoney(this.treeID);
	}

	public int getXPGenOnSucess(){
		return TreeVariable.getGenXPSucess(this.treeID);
	}

	public int getXPGenPerTick(){
		return TreeVariable.getGenXPPerTick(this.treeID);
	}

	public int getDropChance(){
		return TreeVariable.getGenDropChance(this.treeID);
	}

	public int getDropDelay(){
		return TreeVariable.getGenDropDelay(this.treeID);
	}

	public boolean hasDropsEnabled(){
		return TreeVariable.isGenDropEnabled(this.treeID);
	}

	public boolean hasXPGen(){
		return TreeVariable.isGenXPEnabled(this.treeID);
	}

	public boolean giveMoneyOnGrow(){
		// Reads the TREES config directly and only checks whether the amount key exists. The
		// amount itself comes from getMoneyOnSucess.
		return Factory.ConfigType.TREES.getConfig().isSet("trees." + this.treeID + ".add-money.amount");
	}

	public boolean hasLightingOnGrow(){
		return TreeVariable.hasLightingOnGrow(this.treeID);
	}

	public boolean isLive(){
		return TreeVariable.isLive(this.treeID);
	}

	public String getOwnerUUID(){
		return this.ownerUniqueID;
	}

	public String getTreeID(){
		return this.treeID;
	}

	public TreeLocation getBaseLocation(){
		return this.baseLocation;
	}

	public TreeStatus getStatus(){
		return this.status;
	}

	public void setBuildPercent(int percent){
		this.buildPercent = percent;
	}

	public void setGet(int get){
		this.get = get;
	}

	public void setAnimationRow(int row){
		this.animationRow = row;
	}

	public int getBuildPercent(){
		return buildPercent;
	}

	/*
	 * Object saver and loader methods.
	 */
	public Map<String, String> getVars(){
		// Example: a tree whose unique ID is "abc" produces keys such as "abc.status" and
		// "abc.get", all with string values.
		Map<String, String> vars = new HashMap<String, String>();

		vars.put(this.treeUniqueID + ".ownerUniqueID", this.ownerUniqueID);
		vars.put(this.treeUniqueID + ".treeID", this.treeID);
		vars.put(this.treeUniqueID + ".status", this.status.toString());
		vars.put(this.treeUniqueID + ".baseLocation", this.baseLocation.toString());
		vars.put(this.treeUniqueID + ".buildPercent", String.valueOf(this.buildPercent));
		vars.put(this.treeUniqueID + ".animationRow", String.valueOf(this.animationRow));
		vars.put(this.treeUniqueID + ".get", String.valueOf(this.get));

		return vars;
	}

	/**
	 * Reads only LIVE_TREES. A missing or unknown status makes TreeStatus.valueOf throw. That, and
	 * any other RuntimeException while rebuilding, is reported to the console and leads to a null
	 * return, so callers must check for null.
	 */
	public static ElementalTree fromConfigurationSection(String treeUniqueID){
		try{
			String ownerUniqueID = Factory.ConfigType.LIVE_TREES.getConfig().getString(treeUniqueID + ".ownerUniqueID");
			String treeID = Factory.ConfigType.LIVE_TREES.getConfig().getString(treeUniqueID + ".treeID");
			TreeStatus status = TreeStatus.valueOf(Factory.ConfigType.LIVE_TREES.getConfig().getString(treeUniqueID + ".status"));
			TreeLocation baseLocation = TreeLocation.fromString(Factory.ConfigType.LIVE_TREES.getConfig().getString(treeUniqueID + ".baseLocation"));
			Integer buildPercent = Factory.ConfigType.LIVE_TREES.getConfig().getInt(treeUniqueID + ".buildPercent");
			Integer animationRow = Factory.ConfigType.LIVE_TREES.getConfig().getInt(treeUniqueID + ".animationRow");
			Integer get = Factory.ConfigType.LIVE_TREES.getConfig().getInt(treeUniqueID + ".get");

			ElementalTree tree = new ElementalTree(ownerUniqueID, treeID, treeUniqueID, status, baseLocation);
			tree.setBuildPercent(buildPercent);
			tree.setAnimationRow(animationRow);
			tree.setGet(get);

			return tree;

		}catch(RuntimeException e){
			ElementalTrees.getInstance().getServer().getConsoleSender().sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.PREFIX) + " &7The tree &8" + treeUniqueID + " &7has not loaded because the world neither loaded."));
		}
		return null;
	}
}
