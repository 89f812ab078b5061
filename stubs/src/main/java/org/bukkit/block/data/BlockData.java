// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.block.data;

import org.bukkit.Material;

public class BlockData {
    private final Material material;

    public BlockData(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public String getAsString() {
        return material.getKey().toString();
    }
}
