/*
 * Holds one Config for each plugin YAML file as an enum constant, so the rest of the plugin
 * reaches a file through a constant such as CONFIG or TREES. getConfig hands out the constant's
 * FileConfiguration, save writes it back to its file, and setConfig replaces the backing Config
 * for all later getConfig and save calls.
 */
package com.zenmetro.elementaltrees.config;

import com.zenmetro.elementaltrees.ElementalTrees;
import com.zenmetro.elementaltrees.config.object.Config;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;

public class Factory
{
    /**
     * The constants are built when the enum is first touched, and each one calls
     * ElementalTrees.getInstance(). The enum must therefore not be used before onLoad has stored
     * the instance, or every Config is built with null.
     */
    public enum ConfigType
    {
        CONFIG(new Config(ElementalTrees.getInstance(), "config.yml")),
        TREES(new Config(ElementalTrees.getInstance(), "trees/trees.yml")),
        MESSAGES(new Config(ElementalTrees.getInstance(), "trees/messages.yml")),
        PLAYERS_DROPS_CHANCES(new Config(ElementalTrees.getInstance(), "trees/players-drops-chances.yml")),
        PLAYER_FRIENDS(new Config(ElementalTrees.getInstance(), "database/friends.yml")),
        LIVE_TREES(new Config(ElementalTrees.getInstance(), "database/livetrees.yml")),
        BUILDING_TREES(new Config(ElementalTrees.getInstance(), "database/buildingtrees.yml")),
        ANIMATION_TREES(new Config(ElementalTrees.getInstance(), "database/animationtrees.yml"));

        private Config config;

        private ConfigType(Config config)
        {
            this.config = config;
        }

        public Config getConfigObject()
        {
            return this.config;
        }

        /**
         * An IOException is only printed, so the caller gets no sign that the write failed.
         */
        public void save()
        {
            try
            {
                this.config.getConfigFile().save(this.config.getFile());
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        public FileConfiguration getConfig()
        {
            return this.config.getConfigFile();
        }

        public void setConfig(Config config)
        {
            this.config = config;
        }

    }
}
