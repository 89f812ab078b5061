// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

public record Location(World world, int x, int y, int z) {
    @Override
    public String toString() {
        return world.getName() + " " + x + " " + y + " " + z;
    }
}
