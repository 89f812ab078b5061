// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

public enum Sound {
    ENTITY_ITEM_BREAK
}
