// Stand-in for the Bukkit API of a Minecraft server, not Minecraft: the host that loads a plugin
// by its plugin.yml, with one world, one player and a console that reads a line at a time.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private record Task(Runnable runnable, long firstTick, long period) {
    }

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<Task> tasks = new ArrayList<>();
    private final World world;
    private final Player player;
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;
    private long currentTick;

    /**
     * Loads only the plugin.yml on the classpath, where Bukkit loads each jar in the plugins
     * folder.
     */
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        world = new World("world", out);
        player = new Player("Steve", world, out);
        Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), out);
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Bukkit has this on the scheduler from getScheduler(); these tasks run only during tick
     * lines.
     */
    public void runTaskTimer(Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + Math.max(delay, 1), period));
    }

    // Carries out one console line; false once the server has stopped
    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "op" -> player.setOp(Boolean.parseBoolean(words[1]));
            case "gamemode" -> player.setGameMode(GameMode.valueOf(words[1].toUpperCase()));
            case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[1].toUpperCase())));
            case "hand" -> {
                ItemStack item = player.getInventory().getItemInMainHand();
                ItemMeta meta = item.getItemMeta();
                int damage = meta instanceof Damageable damageable ? damageable.getDamage() : 0;
                out.println("Hand: " + item.getAmount() + " " + item.getType().getKey() + ", damage " + damage
                        + ", name " + meta.getDisplayName() + ", lore " + meta.getLore());
            }
            // The held stack is not used up, as survival placing would do, and this event cannot
            // be cancelled.
            case "place" -> {
                ItemStack item = player.getInventory().getItemInMainHand();
                Block block = blockAt(words);
                block.setType(item.getType());
                pluginManager.callEvent(new BlockPlaceEvent(block, item));
            }
            // An uncancelled break only sets air, without the vanilla drops a server spawns.
            case "break" -> {
                BlockBreakEvent event = new BlockBreakEvent(blockAt(words), player);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) {
                    event.getBlock().setType(Material.AIR);
                }
            }
            case "block" -> out.println("Block: " + blockAt(words).getBlockData().getAsString());
            case "tick" -> tick(Long.parseLong(words[1]));
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> command(words);
        }
        return true;
    }

    private void command(String[] words) {
        String label = words[0].substring(words[0].startsWith("/") ? 1 : 0);
        Map<String, Object> command = commands.get(label.toLowerCase());
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else if (!plugin.onCommand(player, new Command(), label, Arrays.copyOfRange(words, 1, words.length))) {
            player.sendMessage((String) command.get("usage"));
        }
    }

    private Block blockAt(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /**
     * Time moves only when a tick line is typed, not on its own as on a server.
     */
    private void tick(long ticks) throws InterruptedException {
        for (long i = 0; i < ticks; i++) {
            Thread.sleep(50);
            currentTick++;
            for (Task task : tasks) {
                if (currentTick >= task.firstTick() && (currentTick - task.firstTick()) % task.period() == 0) {
                    task.runnable().run();
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.run(line)) {
                    return;
                }
            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
        }
        server.run("stop");
    }
}
