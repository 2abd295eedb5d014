// Stand-in for Bukkit's FixedMetadataValue: a value a plugin tags an entity with; only the tag's
// presence is read here.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
