// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

public record Chunk(World world, int x, int z) {
}
