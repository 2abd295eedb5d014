package com.zenmetro.elementaltrees.library.actionbar;

import com.zenmetro.elementaltrees.ElementalTrees;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Shows messages in a player's action bar.
 */
public class ActionBarUtil {

    /**
     * The client fades an action bar message within about three seconds, so one that must stay
     * longer is sent again every 40 ticks.
     */
    private static final int SHOWN_TICKS = 40;

    /**
     * Set by setup(). A message longer than 40 ticks schedules its repeat under this plugin, so
     * setup must run first.
     */
    private static ElementalTrees plugin;

    public static void setup(){
        plugin = ElementalTrees.getInstance();
    }

    /**
     * Shows the message for the given number of ticks.
     */
    public static void sendActionBar(Player player, String message, int duration){
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
        // A duration of 40 ticks or less is sent once.
        if(duration > SHOWN_TICKS){
            new BukkitRunnable(){
                @Override
                public void run(){
                    // Each repeat counts down by 40. For 100 ticks the message is sent at 0, 40
                    // and 80; the last send has 20 left and schedules nothing more.
                    sendActionBar(player, message, duration - SHOWN_TICKS);
                }
            }.runTaskLater(plugin, SHOWN_TICKS);
        }
    }
}
