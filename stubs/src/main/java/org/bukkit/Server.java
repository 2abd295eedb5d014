// Stand-in for the Minecraft server behind the Bukkit API: one flat world, the players who joined,
// the plugins, their commands and a tick scheduler; every line that players and the console
// receive is printed with the receiver's name.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final File folder;
    private final World world;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;
    /** Every line printed so far. */
    public final List<String> log = new ArrayList<>();

    public Server(File folder) {
        this.folder = folder;
        this.world = new World("world", new File(folder, "world"));
        Bukkit.setServer(this);
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) return player;
        }
        return null;
    }

    public Player getPlayer(String name) {
        // Only an exact, case-ignoring name matches here; Bukkit also accepts the start of a name.
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    public Player join(String name, boolean op, Collection<String> permissions) {
        Player player = new Player(name, new Location(world, 0, 64, 0), op, permissions);
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** Loads a plugin with its data folder plugins/NAME/ and the commands of its description. */
    public void load(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        description.getCommands().forEach((name, entry) -> commands.put(name, new Command(String.valueOf(entry.get("usage")))));
        pluginManager.add(plugin);
        plugin.onLoad();
    }

    public void enable() {
        for (Plugin plugin : pluginManager.getPlugins()) ((JavaPlugin) plugin).setEnabled(true);
    }

    /** Disables the plugins, last loaded first, and saves the world. */
    public void stop() {
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) ((JavaPlugin) plugin).setEnabled(false);
        world.save();
    }

    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** Runs one server tick: every task that is due. */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (!task.tick(currentTick)) tasks.remove(task);
        }
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }
}
