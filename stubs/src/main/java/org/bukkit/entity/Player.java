// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    /**
     * Starts as an OP, unlike a joining player who is not listed as one.
     */
    private boolean op = true;
    private GameMode gameMode = GameMode.SURVIVAL;

    public Player(String name, World world, PrintStream out) {
        this.name = name;
        this.world = world;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Fixed; Bukkit gives the real position.
     */
    public Location getLocation() {
        return new Location(world, 0, 65, 0);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
