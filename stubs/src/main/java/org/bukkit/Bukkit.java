// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.block.data.BlockData;

public final class Bukkit {
    private static Server server;

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    /**
     * Matches a bare key only; Bukkit also parses bracketed block states.
     */
    public static BlockData createBlockData(String data) {
        return Arrays.stream(Material.values())
                .filter(material -> material.getKey().toString().equals(data))
                .findFirst().map(BlockData::new)
                .orElseThrow(() -> new IllegalArgumentException("Unknown block data: " + data));
    }
}
