// Stand-in for Bukkit's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream stream) {
        // Unlike Bukkit, which rejects a plugin.yml that lacks name, version or main with
        // InvalidDescriptionException, this stub accepts it.
        values = new Yaml().load(stream);
    }

    public PluginDescriptionFile(String name, String version, String main) {
        values = new HashMap<>();
        values.put("name", name);
        values.put("version", version);
        values.put("main", main);
    }

    public String getName() {
        return (String) values.get("name");
    }

    public String getVersion() {
        return String.valueOf(values.get("version"));
    }

    public String getMain() {
        return (String) values.get("main");
    }

    public List<String> getAuthors() {
        return (List<String>) values.getOrDefault("authors", Collections.emptyList());
    }

    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) values.getOrDefault("commands", Collections.emptyMap());
    }
}
