/*
 * Runs the DAUtils plugin inside the Server class and checks the console text for config copying,
 * /dasl, breaking, regrowth, tool wear, drops and saved blocks. start builds a Server over the
 * temp folder, writing config.yml first when given one, and type feeds that server console lines.
 * Both clear the shared buffer first, so each returns only the output of its own lines. type
 * starts a server without writing a config if none is running, so a test that needs a config calls
 * start before its first type.
 */
package DA.dAUtils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each test starts the stand-in server with DAUtils and types console lines as a user does
class DAUtilsTest {
    /**
     * JUnit gives each test a new folder, so nothing under plugins/DAUtils carries over between
     * tests.
     */
    @TempDir
    File folder;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Server server;

    /**
     * A second start in one test builds a new Server and World over the same folder, which
     * imitates a restart.
     */
    private String start(String config) throws Exception {
        File dataFolder = new File(folder, "plugins/DAUtils");
        if (config != null) {
            dataFolder.mkdirs();
            Files.writeString(new File(dataFolder, "config.yml").toPath(), config);
        }
        console.reset();
        server = new Server(folder, new PrintStream(console, true));
        return console.toString();
    }

    private String type(String... lines) throws Exception {
        if (server == null) {
            start(null);
        }
        console.reset();
        for (String line : lines) {
            // The false that run gives after stop is ignored, so later lines still act on the same
            // world.
            server.run(line);
        }
        return console.toString();
    }

    private String mine(String block, String tool, int x) throws Exception {
        // Holding air first frees the hand for the item /dasl gives; the closing hand and block
        // lines show the tool's wear and what the break left.
        return type("hold air", "/dasl " + block, "place " + x + " 64 0", "hold " + tool, "break " + x + " 64 0", "hand", "block " + x + " 64 0");
    }

    @Test
    void enableCopiesConfig() throws Exception {
        assertTrue(start(null).contains("Loaded config.yml with 6 entries"));
        String config = Files.readString(new File(folder, "plugins/DAUtils/config.yml").toPath());
        for (String section : new String[] {"regen-times:", "durability-cost:", "mod-tools:", "mod-drops:"}) {
            assertTrue(config.contains(section), section);
        }
    }

    @Test
    void daslGivesTaggedBlock() throws Exception {
        assertTrue(type("/dasl diamond_ore", "hand").contains("Hand: 1 minecraft:diamond_ore, damage 0, name §rminecraft:diamond_ore, lore [DAUtilsRegenBlock]"));
    }

    @Test
    void onlyTaggedBlockIsRegistered() throws Exception {
        // A registered block reads bedrock after a break, while a plain diamond_ore placed from
        // the hand breaks to air.
        assertTrue(type("/dasl diamond_ore", "place 0 64 0", "break 0 64 0", "block 0 64 0").contains("Block: minecraft:bedrock"));
        assertTrue(type("hold diamond_ore", "place 1 64 0", "break 1 64 0", "block 1 64 0").contains("Block: minecraft:air"));
    }

    @Test
    void miningDropsAndWearsTool() throws Exception {
        String output = mine("diamond_ore", "iron_pickaxe", 0);
        assertTrue(output.contains("Drop: 1 minecraft:diamond at world 0 64 0"));
        assertTrue(output.contains("Hand: 1 minecraft:iron_pickaxe, damage 1"));
        assertTrue(output.contains("Block: minecraft:bedrock"));
    }

    @Test
    void creativeOpRemovesBlock() throws Exception {
        // Even with regen time 0 and 20 ticks, the OP's creative break leaves air.
        start("regen-times:\n  minecraft:diamond_ore: 0\n");
        String output = type("/dasl diamond_ore", "place 0 64 0", "gamemode creative", "break 0 64 0", "tick 20", "block 0 64 0");
        assertTrue(output.contains("Block: minecraft:air"));
    }

    @Test
    void blockRegrows() throws Exception {
        start("regen-times:\n  minecraft:diamond_ore: 0\n");
        assertTrue(mine("diamond_ore", "iron_pickaxe", 0).contains("Block: minecraft:bedrock"));
        // Twenty ticks bring back a block with regen time 0.
        assertTrue(type("tick 20", "block 0 64 0").contains("Block: minecraft:diamond_ore"));
    }

    @Test
    void modBlockUsesModToolsAndDrops() throws Exception {
        start("mod-tools:\n  examplemod:ruby_ore: minecraft:iron_pickaxe\nmod-drops:\n  examplemod:ruby_ore: examplemod:ruby\n");
        assertTrue(mine("examplemod:ruby_ore", "iron_pickaxe", 0).contains("Drop: 1 examplemod:ruby at"));
        // A stone pickaxe is not the configured tool, so nothing drops.
        assertFalse(mine("examplemod:ruby_ore", "stone_pickaxe", 1).contains("Drop:"));
    }

    @Test
    void blocksPersistAcrossRestart() throws Exception {
        mine("diamond_ore", "iron_pickaxe", 0);
        // stop calls onDisable; afterwards 0 64 0 reads diamond_ore again and blocks.json holds
        // the key world,0,64,0.
        assertTrue(type("stop", "block 0 64 0").contains("Block: minecraft:diamond_ore"));
        assertTrue(Files.readString(new File(folder, "plugins/DAUtils/blocks.json").toPath()).contains("\"world,0,64,0\""));
        start(null);
        // The new World starts with every block air, so bedrock after this break shows the block
        // was known from blocks.json.
        assertTrue(type("break 0 64 0", "block 0 64 0").contains("Block: minecraft:bedrock"));
    }

    @Test
    void daslRefusals() throws Exception {
        assertTrue(type("/dasl").contains("Usage: /dasl <block>"));
        assertTrue(type("/dasl diamond").contains("Invalid block: diamond"));
        assertTrue(type("/dasl unknown").contains("Invalid block: unknown"));
        // Player starts as an OP, so op false is needed to reach the refusal.
        assertTrue(type("op false", "/dasl stone").contains("You must be an OP player to use this command."));
        // None of the refused /dasl lines put an item in the hand.
        assertTrue(type("hand").contains("Hand: 1 minecraft:air"));
    }

    @Test
    void dropsDependOnTool() throws Exception {
        String output = mine("diamond_ore", "wooden_pickaxe", 0);
        assertFalse(output.contains("Drop:"));
        // A wooden pickaxe neither drops diamond nor takes wear.
        assertTrue(output.contains("damage 0"));
        assertFalse(mine("diamond_ore", "air", 1).contains("Drop:"));
        assertFalse(mine("oak_log", "iron_pickaxe", 2).contains("Drop:"));
        assertTrue(mine("oak_log", "iron_axe", 3).contains("Drop: 1 minecraft:oak_log"));
        assertTrue(mine("stone", "wooden_pickaxe", 4).contains("Drop: 1 minecraft:cobblestone"));
    }

    @Test
    void durabilityCostFromConfig() throws Exception {
        start("durability-cost:\n  minecraft:diamond_ore: 5\n  minecraft:iron_ore: 249\n");
        assertTrue(mine("diamond_ore", "iron_pickaxe", 0).contains("damage 5"));
        type("hold air", "/dasl iron_ore", "place 1 64 0", "hold air", "/dasl coal_ore", "place 2 64 0", "hold iron_pickaxe");
        // A cost of 249 leaves a fresh iron pickaxe one short of the 250 maximum that Material
        // gives it.
        assertTrue(type("break 1 64 0", "hand").contains("damage 249"));
        String output = type("break 2 64 0", "hand");
        // coal_ore has no cost entry, yet its break must finish the pickaxe, giving the break
        // sound and an empty hand.
        assertTrue(output.contains("Sound: ENTITY_ITEM_BREAK"));
        assertTrue(output.contains("Hand: 1 minecraft:air"));
        // Cobblestone has maximum durability 0 and is still in the hand after the break.
        assertTrue(mine("stone", "cobblestone", 3).contains("Hand: 1 minecraft:cobblestone"));
    }

    @Test
    void loadSkipsBadEntries() throws Exception {
        // Only entry a is valid: b has an unknown material, c a world the Server lacks, and d
        // block data that no material matches.
        String entry = "\"%s\": {\"material\": \"%s\", \"blockData\": \"%s\", \"timer\": 0, \"world\": \"%s\", \"x\": %d, \"y\": 64, \"z\": 0}";
        new File(folder, "plugins/DAUtils").mkdirs();
        Files.writeString(new File(folder, "plugins/DAUtils/blocks.json").toPath(), "{" + String.join(",",
                String.format(entry, "a", "minecraft:diamond_ore", "minecraft:diamond_ore", "world", 0),
                String.format(entry, "b", "minecraft:unknown_ore", "minecraft:diamond_ore", "world", 1),
                String.format(entry, "c", "minecraft:diamond_ore", "minecraft:diamond_ore", "nether", 2),
                String.format(entry, "d", "minecraft:diamond_ore", "minecraft:unknown", "world", 3)) + "}");
        String output = start(null);
        assertTrue(output.contains("Unknown material in JSON: minecraft:unknown_ore"));
        assertTrue(output.contains("World not found: nether"));
        assertTrue(output.contains("Invalid block data for minecraft:diamond_ore"));
        assertTrue(output.contains("Loaded 1 blocks from blocks.json"));
        // Bedrock after the break shows that entry a was registered.
        assertTrue(type("break 0 64 0", "block 0 64 0").contains("Block: minecraft:bedrock"));
    }
}
