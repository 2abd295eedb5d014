/*
 * Bukkit entry point: onLoad stores the plugin in a static field, and onEnable then registers the
 * elementaltrees command and starts the inventory library at once. Tree setup, event listeners and
 * repeating tasks wait for a delayed task. getInstance hands out the stored instance to other
 * code, such as the config enum, which needs it as soon as it is first used.
 */
package com.zenmetro.elementaltrees;

import com.zenmetro.elementaltrees.config.type.MessagesVariable;
import com.zenmetro.elementaltrees.data.Trees;
import com.zenmetro.elementaltrees.data.command.TreeCommandExecutor;
import com.zenmetro.elementaltrees.library.TextUtil;
import com.zenmetro.elementaltrees.library.smartinvs.SmartInvsPlugin;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ElementalTrees extends JavaPlugin
{
    protected static ElementalTrees instance;

    @Override
    public void onEnable()
    {

        // This runs once, 21 ticks after enable, on the main server thread. The Trees calls keep
        // this order: saved trees are set up first, then listeners are attached, then the tasks
        // are started.
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                Trees.BUILDER.setupSavedTrees();
                Trees.EVENTS.listenEvents();
                Trees.TASKER.runTasks();
                getServer().getConsoleSender().sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.PREFIX) + " &7Plugin has been started successfully. &aVersion: &8" + getInstance().getDescription().getVersion()));
            }
        }.runTaskLater(this, 21L);
        getCommand("elementaltrees").setExecutor(new TreeCommandExecutor());
        SmartInvsPlugin.start();
    }

    @Override
    public void onLoad()
    {
        // The instance is set here rather than in onEnable so that getInstance is already non-null
        // when onEnable and everything it touches run.
        instance = this;
    }

    @Override
    public void onDisable()
    {
        getServer().getConsoleSender().sendMessage(TextUtil.format(MessagesVariable.getMessage(MessagesVariable.PREFIX) + " &7Plugin has been disabled."));
    }

    public static ElementalTrees getInstance()
    {
        return instance;
    }


}
