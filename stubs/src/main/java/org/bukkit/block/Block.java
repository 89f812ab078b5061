// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Chunk getChunk() {
        return new Chunk(world, x >> 4, z >> 4);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /**
     * Carries only the material, with none of the block states Bukkit's block data holds.
     */
    public BlockData getBlockData() {
        return new BlockData(type);
    }

    public void setBlockData(BlockData data) {
        type = data.getMaterial();
    }
}
