// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
