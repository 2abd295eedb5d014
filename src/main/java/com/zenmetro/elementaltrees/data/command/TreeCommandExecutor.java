/*
 * Handles the elementaltrees command. For player senders the argument count picks the route: none
 * opens an admin GUI, two add or remove friends stored under the sender's UUID in PLAYER_FRIENDS,
 * and four with upgradetree set a player's drop chance for a tree id in PLAYERS_DROPS_CHANCES.
 * Senders that are not players, such as the console, can use only upgradetree; the target is
 * matched by name ignoring case, and no permission check is made. Each change to a config is
 * followed by save().
 */
package com.zenmetro.elementaltrees.data.command;

import com.zenmetro.elementaltrees.config.Factory;
import com.zenmetro.elementaltrees.data.inventory.AdminGUI;
import com.zenmetro.elementaltrees.library.NumberUtil;
import com.zenmetro.elementaltrees.library.TextUtil;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Este objeto es utilizado para controlar a los comandos
 * relacionados con el objeto "ElementalTrees" del plugin.
 * 
 */
public class TreeCommandExecutor implements CommandExecutor, Listener {

	// Metodo principal del objeto.
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// En caso de que el jugador ejecute el comando...
		if (sender instanceof Player) {

			// Verificar si es el comando es "/elementaltrees".
			if (label.equals("elementaltrees") && args.length == 0) {

				// Verficar si el jugador tiene permisos para ejecutar el comando
				// o es OP.
				if (!sender.hasPermission("elementaltrees.admin") && !sender.isOp()) {

					// Enviar un mensaje por defecto.
					sender.sendMessage(TextUtil
							.format("&cYou not have permissions for execute this command!"));
					// Returning true tells Bukkit that the command was handled, so it does not
					// print the usage text.
					return true;

				}

				// Abrir la interfaz para el jugador.
				AdminGUI.INVENTORY.open(((Player) sender));
				return true;

			} else if (args.length == 2) {
				// The two-argument form runs under any label and has no permission check;
				// playername keeps the name as typed, and the messages and the remove lookup use
				// that text.
				String playername = args[1];
				Player player = Bukkit.getPlayer(args[1]);

				if (args[0].equalsIgnoreCase("add")) {
					if (player == null) {
						sender.sendMessage(TextUtil
								.format("&cThe player &7" + playername + " &cis not online!"));
						return true;
					}

					if (!player.isOnline()) {
						sender.sendMessage(TextUtil
								.format("&cThe player &7" + playername + " &cis not online!"));
						return true;
					}

					// Compares the two names so that a player cannot add themselves.
					if (player.getName().equals(sender.getName())) {
						sender.sendMessage(
								TextUtil.format("&cThe player &7" + playername + " &cis you!"));
						return true;
					}

					// The friend count is the number of direct child keys under the sender's UUID;
					// the section is read only when that key is set, because
					// getConfigurationSection gives null otherwise.
					int amount = 0;

					if (Factory.ConfigType.PLAYER_FRIENDS.getConfig()
							.isSet(((Player) sender).getUniqueId().toString())) {
						amount += Factory.ConfigType.PLAYER_FRIENDS.getConfig()
								.getConfigurationSection(((Player) sender).getUniqueId().toString())
								.getKeys(false).size();
					}

					// Caps the list at four: three stored friends give amount 3 and the add goes
					// ahead, four give 4 and the add is refused.
					if (amount >= 4) {
						sender.sendMessage(TextUtil.format("&cYou only can add 4 members!"));
						return true;
					}

					// Friends are stored as <senderUUID>.<friendUUID> = friend name, so a second
					// add of the same player is found by the full path.
					if (Factory.ConfigType.PLAYER_FRIENDS.getConfig()
							.isSet(((Player) sender).getUniqueId().toString())) {
						if (Factory.ConfigType.PLAYER_FRIENDS.getConfig()
								.isSet(((Player) sender).getUniqueId().toString() + "."
										+ player.getUniqueId().toString())) {
							sender.sendMessage(TextUtil.format(
									"&cThe player &7" + playername + " &chad already been added!"));
							return true;
						}
					}

					// The value saved is the friend's current name, and remove matches against
					// this stored name rather than the UUID.
					Factory.ConfigType.PLAYER_FRIENDS.getConfig()
							.set(((Player) sender).getUniqueId().toString() + "."
									+ player.getUniqueId().toString(), player.getName());
					Factory.ConfigType.PLAYER_FRIENDS.save();

					sender.sendMessage(TextUtil.format("&aThe player &7" + playername
							+ " &ahas been added correctly to your friend list!"));
					return true;
				}

				// Remove scans the stored names, so the target need not be online; String.equals
				// makes the match exact and case-sensitive.
				if (args[0].equalsIgnoreCase("remove")) {
					if (Factory.ConfigType.PLAYER_FRIENDS.getConfig()
							.isSet(((Player) sender).getUniqueId().toString())) {
						for (String k : Factory.ConfigType.PLAYER_FRIENDS.getConfig()
								.getConfigurationSection(((Player) sender).getUniqueId().toString())
								.getKeys(false)) {
							if (Factory.ConfigType.PLAYER_FRIENDS.getConfig()
									.getString(
											((Player) sender).getUniqueId().toString() + "." + k)
									.equals(playername)) {
								// Setting the path to null deletes that friend's key from the
								// sender's section.
								Factory.ConfigType.PLAYER_FRIENDS.getConfig()
										.set(((Player) sender).getUniqueId().toString() + "." + k,
												null);
								Factory.ConfigType.PLAYER_FRIENDS.save();

								sender.sendMessage(TextUtil.format("&6The player &7" + playername
										+ " &6has been removed correctly of your friend list!"));
								return true;
							}
						}
					}

					sender.sendMessage(TextUtil.format("&cThe player &7" + playername
							+ " &cnot exists in your friends list!"));
					return true;
				}

				// Two arguments with any other first word return false, which makes Bukkit show
				// the usage text.
				return false;
			}

			// Verficar si el jugador tiene permisos para ejecutar el comando
			// o es OP.
			if (args.length != 4) {

				// Reached with any argument count but 2 or 4, or with no arguments under another
				// label; only admins or ops see the help listing.
				if (!sender.hasPermission("elementaltrees.admin") && !sender.isOp()) {

					// Enviar un mensaje por defecto.
					sender.sendMessage(TextUtil
							.format("&cYou not have permissions for execute this command!"));
					return true;
				}

				sender.sendMessage(TextUtil.format("&8&m--------------------------"));
				sender.sendMessage(TextUtil.format("&cThe command not exists!"));
				sender.sendMessage(TextUtil.format("&7Commands:"));
				sender.sendMessage(TextUtil.format("&a/elementaltrees &e- &7Open a GUI!"));
				sender.sendMessage(TextUtil.format(
						"&a/elementaltrees upgradetree (type) (player) (chance) &e- &7Change drop chance for a player!"));
				sender.sendMessage(TextUtil.format("&8&m--------------------------"));
				return true;
			}

			// Los comandos con 4 argumentos tambien requieren permisos.
			if (!sender.hasPermission("elementaltrees.admin") && !sender.isOp()) {
				sender.sendMessage(TextUtil
						.format("&cYou not have permissions for execute this command!"));
				return true;
			}

			// Four arguments with any first word other than upgradetree get the same help listing.
			if (!args[0].equalsIgnoreCase("upgradetree")) {

				sender.sendMessage(TextUtil.format("&8&m--------------------------"));
				sender.sendMessage(TextUtil.format("&cThe command not exists!"));
				sender.sendMessage(TextUtil.format("&7Commands:"));
				sender.sendMessage(TextUtil.format("&a/elementaltrees &e- &7Open a GUI!"));
				sender.sendMessage(TextUtil.format(
						"&a/elementaltrees upgradetree (type) (player) (chance) &e- &7Change drop chance for a player!"));
				sender.sendMessage(TextUtil.format("&8&m--------------------------"));
				return true;
			}

			// The argument layout is upgradetree <treeId> <player> <chance>, so the player is
			// args[2] and the tree id is args[1].
			String playername = args[2];
			Player player = Bukkit.getPlayer(args[2]);

			if (player == null) {
				sender.sendMessage(
						TextUtil.format("&cThe player &7" + playername + " &cis not online!"));
				return true;
			}

			if (!player.isOnline()) {
				sender.sendMessage(
						TextUtil.format("&cThe player &7" + playername + " &cis not online!"));
				return true;
			}

			String treeID = args[1];

			// A tree id counts as valid only if trees.<id> is set in the TREES config.
			if (!Factory.ConfigType.TREES.getConfig().isSet("trees." + treeID)) {
				sender.sendMessage(
						TextUtil.format("&cThe tree id &7" + treeID + " &cnot exists!"));
				return true;
			}

			String chancestr = args[3];
			int chance = NumberUtil.valueOf(chancestr);

			// Integer.MIN_VALUE from NumberUtil.valueOf is treated as a parse failure here.
			if (chance == Integer.MIN_VALUE) {
				sender.sendMessage(
						TextUtil.format("&cThe chance &7" + chancestr + " &cis not a number!"));
				return true;
			}

			// The chance is a whole percentage from 0 to 100 inclusive: 100 is accepted, while 101
			// and -1 are rejected.
			if (chance < 0 || chance > 100) {
				sender.sendMessage(TextUtil
						.format("&cThe chance &7" + chance + " &cis minor than 0 or major than 100!"));
				return true;
			}

			// Saved as <playerUUID>.<treeId> = chance, which overwrites any earlier value for that
			// tree.
			Factory.ConfigType.PLAYERS_DROPS_CHANCES.getConfig()
					.set(player.getUniqueId() + "." + treeID, chance);
			Factory.ConfigType.PLAYERS_DROPS_CHANCES.save();

			sender.sendMessage(TextUtil.format(
					"&aThe config for the player &7" + player.getName() + " &ahas been setted!"));
			return true;
		}

		// For senders that are not players, only the elementaltrees label is handled, and only
		// upgradetree does anything.
		if (label.equals("elementaltrees")) {

			if (args.length == 4 && args[0].equalsIgnoreCase("upgradetree")) {

				Player player = null;

				String playername = args[2];

				// Scans the online players for a name equal to the one given, ignoring case, and
				// takes the first match.
				for (Player pl : Bukkit.getOnlinePlayers()) {
					if (pl.getName().equalsIgnoreCase(playername)) {
						player = pl;
						break;
					}
				}

				if (player == null) {
					sender.sendMessage(
							TextUtil.format("&cThe player &7" + playername + " &cis not online!"));
					return true;
				}

				if (!player.isOnline()) {
					sender.sendMessage(
							TextUtil.format("&cThe player &7" + playername + " &cis not online!"));
					return true;
				}

				String treeID = args[1];

				if (!Factory.ConfigType.TREES.getConfig().isSet("trees." + treeID)) {
					sender.sendMessage(
							TextUtil.format("&cThe tree id &7" + treeID + " &cnot exists!"));
					return true;
				}

				String chancestr = args[3];
				int chance = NumberUtil.valueOf(chancestr);

				if (chance == Integer.MIN_VALUE) {
					sender.sendMessage(
							TextUtil.format("&cThe chance &7" + chancestr + " &cis not a number!"));
					return true;
				}

				if (chance < 0 || chance > 100) {
					sender.sendMessage(TextUtil.format(
							"&cThe chance &7" + chance + " &cis minor than 0 or major than 100!"));
					return true;
				}

				Factory.ConfigType.PLAYERS_DROPS_CHANCES.getConfig()
						.set(player.getUniqueId() + "." + treeID, chance);
				Factory.ConfigType.PLAYERS_DROPS_CHANCES.save();

				sender.sendMessage(TextUtil.format(
						"&aThe config for the player &7" + player.getName() + " &ahas been setted!"));
				return true;
			}

			// This help listing leaves out the GUI command, because opening the GUI needs a
			// Player.
			sender.sendMessage(TextUtil.format("&8&m--------------------------"));
			sender.sendMessage(TextUtil.format("&cThe command not exists!"));
			sender.sendMessage(TextUtil.format("&7Commands:"));
			sender.sendMessage(TextUtil.format(
					"&a/elementaltrees upgradetree (type) (player) (chance) &e- &7Change drop chance for a player!"));
			sender.sendMessage(TextUtil.format("&8&m--------------------------"));
			return true;
		}

		// Other labels from senders that are not players return false.
		return false;
	}
}
