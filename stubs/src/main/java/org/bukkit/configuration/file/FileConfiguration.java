// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.configuration.file;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FileConfiguration {
    private final Map<?, ?> root;

    public FileConfiguration(Map<?, ?> root) {
        this.root = root != null ? root : Map.of();
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        addKeys(keys, root, "", deep);
        return keys;
    }

    private void addKeys(Set<String> keys, Map<?, ?> section, String prefix, boolean deep) {
        for (Map.Entry<?, ?> entry : section.entrySet()) {
            keys.add(prefix + entry.getKey());
            if (deep && entry.getValue() instanceof Map<?, ?> child) {
                addKeys(keys, child, prefix + entry.getKey() + ".", true);
            }
        }
    }

    /**
     * Looks only in the loaded map, with no fallback to configured defaults as Bukkit's getters
     * have.
     */
    private Object get(String path) {
        Object value = root;
        for (String part : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(part) : null;
        }
        return value;
    }

    public long getLong(String path, long def) {
        return get(path) instanceof Number number ? number.longValue() : def;
    }

    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    public String getString(String path) {
        Object value = get(path);
        return value != null ? value.toString() : null;
    }
}
