// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private final PrintStream out;
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public World(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), position -> new Block(this, x, y, z));
    }

    public void loadChunk(Chunk chunk) {
        // Every chunk of the stand-in world stays loaded
    }

    /**
     * Prints the drop instead of spawning an item entity in the world.
     */
    public void dropItemNaturally(Location location, ItemStack item) {
        out.println("Drop: " + item.getAmount() + " " + item.getType().getKey() + " at " + location);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println("Sound: " + sound + " at " + location);
    }
}
