package com.zenmetro.elementaltrees.config.object;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file under the plugin's data folder. On first start it is copied from the jar's
 * resource of the same name, or created empty where the jar has none.
 */
public class Config
{
    private final File file;
    private final FileConfiguration configFile;

    public Config(JavaPlugin plugin, String name)
    {
        this.file = new File(plugin.getDataFolder(), name);
        if(!this.file.exists())
        {
            // Names such as "trees/trees.yml" include a subfolder, and it must exist before the
            // copy or the create can write the file.
            this.file.getParentFile().mkdirs();
            try(InputStream resource = plugin.getResource(name))
            {
                if(resource != null) Files.copy(resource, this.file.toPath());
                else this.file.createNewFile();
            }
            catch (IOException e)
            {
                // The error is only printed; loading still runs below, with whatever file is
                // there.
                e.printStackTrace();
            }
        }
        // A file that exists already is loaded as it is and never overwritten from the jar.
        this.configFile = YamlConfiguration.loadConfiguration(this.file);
    }

    public FileConfiguration getConfigFile()
    {
        return this.configFile;
    }

    public File getFile()
    {
        return this.file;
    }
}
