// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

public record NamespacedKey(String namespace, String key) {
    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
