// Stand-in for Minecraft's Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> values = new LinkedHashMap<String, Object>();
    private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
    private final Options options = new Options();

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            Object values = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : null;
            if (values != null) {
                config.values = (Map<String, Object>) values;
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return config;
    }

    public class Options {
        private String header = "";

        public Options header(String header) {
            this.header = header;
            return this;
        }

        // Fills in each default that the values lack
        public Options copyDefaults(boolean copyDefaults) {
            for (Map.Entry<String, Object> d : defaults.entrySet()) {
                if (copyDefaults && get(d.getKey()) == null) {
                    set(d.getKey(), d.getValue());
                }
            }
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /**
     * Defaults are not consulted: Bukkit's get falls back to addDefault values, but here a default
     * shows only once copyDefaults(true) has copied it.
     */
    public Object get(String path) {
        Object node = values;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> node = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        Map<String, Object> section = (Map<String, Object>) get(path);
        // deep is ignored and only top-level keys come back; Bukkit adds nested paths for deep and
        // gives null for a missing section.
        return deep -> section.keySet();
    }

    public int getInt(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        // A missing path gives the text "null" here, where Bukkit gives null.
        return String.valueOf(get(path));
    }

    // The header as comments, then the values
    public void save(File file) {
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = "";
        for (String line : options.header.split("\n")) {
            text += "# " + line + "\n";
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), (text + new Yaml(dumper).dump(values)).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
