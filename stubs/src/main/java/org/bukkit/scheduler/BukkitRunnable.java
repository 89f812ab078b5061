// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Bukkit returns a cancellable task here; this returns nothing.
     */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().runTaskTimer(this, delay, period);
    }
}
