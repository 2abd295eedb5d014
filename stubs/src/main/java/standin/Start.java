// Stand-in start of the Minecraft server: it loads the WorldGuard and Essentials stand-ins (unless
// an argument no-worldguard or no-essentials leaves one out) and the plugin that plugin.yml names,
// enables them, runs 20 ticks a second and reads lines from standard input in place of the players'
// game clients (README). The end of input stops it like "stop".
package standin;

import com.earth2me.essentials.api.Economy;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Start {
    public final Server server;
    private final World world;
    private boolean realtime;
    private boolean stopped;

    public Start(File folder, String... leaveOut) throws Exception {
        server = new Server(folder);
        world = server.getWorlds().get(0);
        List<String> left = Arrays.asList(leaveOut);
        if (!left.contains("no-worldguard")) {
            server.load(new WorldGuardPlugin(), new PluginDescriptionFile("WorldGuard", "6.2", WorldGuardPlugin.class.getName()));
        }
        if (!left.contains("no-essentials")) {
            // Essentials is an anonymous JavaPlugin that does nothing when enabled and carries
            // only Essentials' name, version and main class name, so that class is never loaded.
            server.load(new JavaPlugin() {}, new PluginDescriptionFile("Essentials", "2.17", "com.earth2me.essentials.Essentials"));
        }
        try (InputStream in = Start.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            PluginDescriptionFile description = new PluginDescriptionFile(in);
            // A real server loads plugin jars from its plugins folder, but here the plugin under
            // test comes from the plugin.yml on the classpath and the main class it names.
            server.load((JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance(), description);
        }
        server.enable();
    }

    public static void main(String[] args) throws Exception {
        Start start = new Start(new File("."), args);
        start.realtime = true;
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (!start.stopped) {
            String line = lines.poll();
            if (line != null) start.handle(line);
            else start.tick();
        }
    }

    private void tick() throws InterruptedException {
        server.tick();
        // The sleep is a fixed 50 ms after each tick and does not allow for the time the tick
        // itself took, so the rate can fall below the 20 ticks a second a real server keeps up.
        // Without realtime, as when handle is driven directly, ticks run back to back.
        if (realtime) Thread.sleep(50);
    }

    /** Handles one line of input (README); a line that is no other is a console command. */
    public void handle(String line) throws Exception {
        String[] word = line.trim().split(" +");
        switch (word[0]) {
            case "":
                return;
            case "stop":
                server.stop();
                stopped = true;
                return;
            case "join":
                List<String> rest = new ArrayList<>(Arrays.asList(word).subList(2, word.length));
                server.join(word[1], rest.remove("op"), rest);
                return;
            case "wait":
                for (int tick = 0; tick < Integer.parseInt(word[1]); tick++) tick();
                return;
            case "change":
                call(null, new EntityChangeBlockEvent(block(word, 1)));
                return;
            case "block":
                server.print("block " + word[1] + " " + word[2] + " " + word[3] + ": " + block(word, 1));
                return;
            case "entities":
                for (Entity entity : world.getEntities()) server.print(entity.toString());
                return;
            case "money":
                server.print("money " + word[1] + ": " + Economy.getMoney(word[1]));
                return;
        }
        Player player = server.getPlayer(word[0]);
        if (player == null) {
            server.dispatch(server.getConsoleSender(), line);
            return;
        }
        switch (word[1]) {
            case "drop":
                for (String text : line.trim().split(" +", 6)[5].split(",")) {
                    Item drop = world.dropItem(new Location(world, number(word[2]), number(word[3]), number(word[4])), item(text));
                    if (call(player, new PlayerDropItemEvent(player, drop))) drop.remove();
                }
                return;
            case "break":
                Block block = block(word, 2);
                // An uncancelled break only sets the block to air, whereas a real server also
                // drops the block's items.
                if (!call(player, new BlockBreakEvent(block, player))) block.setType(Material.AIR);
                return;
            case "rightclick":
                call(player, new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(word, 2)));
                return;
            case "hold":
                player.getInventory().setItem(0, item(line.trim().split(" +", 3)[2]));
                call(player, new PlayerItemHeldEvent(player, 0));
                return;
            case "eat":
                call(player, new PlayerItemConsumeEvent(player, item(line.trim().split(" +", 3)[2])));
                return;
            case "manipulate":
                for (ArmorStand stand : world.getEntitiesByClass(ArmorStand.class)) {
                    if (stand.getLocation().getBlock() == block(word, 2)) call(player, new PlayerArmorStandManipulateEvent(player, stand));
                }
                return;
            case "click":
                Inventory menu = player.getOpenInventory();
                int slot = Integer.parseInt(word[2]);
                if (menu != null && !call(player, new InventoryClickEvent(player, slot))) menu.setItem(slot, null);
                return;
            default:
                server.dispatch(player, line.trim().split(" +", 2)[1].substring(1));
        }
    }

    /** Calls the event and tells whether a plugin cancelled it. */
    private boolean call(Player player, Event event) {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) server.print((player != null ? player.getName() + ": " : "") + event.getClass().getSimpleName() + " cancelled");
        return event.isCancelled();
    }

    private Block block(String[] word, int from) {
        return world.getBlockAt((int) number(word[from]), (int) number(word[from + 1]), (int) number(word[from + 2]));
    }

    private static double number(String text) {
        return Double.parseDouble(text);
    }

    /** An item written id[:data][#name], the name with & colour codes. */
    private static ItemStack item(String text) {
        String[] named = text.split("#", 2);
        String[] id = named[0].split(":");
        ItemStack stack = new ItemStack(Material.getMaterial(Integer.parseInt(id[0])), 1, id.length > 1 ? Short.parseShort(id[1]) : 0);
        if (named.length > 1) {
            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', named[1]));
            stack.setItemMeta(meta);
        }
        return stack;
    }
}
