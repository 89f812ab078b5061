// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.event;

// Handlers run in this order
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGH and MONITOR.
     */
    NORMAL, HIGHEST
}
