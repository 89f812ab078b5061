// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.event;

public interface Listener {
}
