// Stand-in for Minecraft's Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File configFile;
    private YamlConfiguration config;

    // Enables plugin.yml's main class, with a data folder in folder named after it
    public static JavaPlugin load(Server server, ClassLoader loader, File folder) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = server;
        plugin.name = (String) description.get("name");
        plugin.configFile = new File(new File(folder, plugin.name), "config.yml");
        plugin.onEnable();
        return plugin;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public YamlConfiguration getConfig() {
        if (config == null) {
            // Bukkit also sets defaults from the jar's own config.yml here; this stub adds none.
            config = YamlConfiguration.loadConfiguration(configFile);
        }
        return config;
    }

    public void saveConfig() {
        // Bukkit logs a failed save; here it throws.
        getConfig().save(configFile);
    }
}
