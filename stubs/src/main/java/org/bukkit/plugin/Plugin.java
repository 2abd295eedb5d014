// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

/**
 * Bukkit's Plugin declares many more methods; this stub has only these two.
 */
public interface Plugin {
    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
