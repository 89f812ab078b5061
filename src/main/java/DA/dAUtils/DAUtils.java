/*
 * Turns specially tagged blocks into resource nodes that regrow after being mined. The /dasl
 * command hands an OP an item whose lore carries the regeneration tag. Placing that item records
 * the block in three maps keyed by Block. Breaking it swaps in bedrock, drops a computed item,
 * wears the tool and sets an absolute restore time, and a once-per-second task puts the saved
 * BlockData back when that time passes. The maps are written to blocks.json on disable and read
 * back on enable, and config.yml supplies regrowth times, durability costs and tool and drop rules
 * for non-vanilla blocks.
 */
package DA.dAUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class DAUtils extends JavaPlugin implements Listener {
    /**
     * Every tracked block, mapped to its material at placement; being a key here is what makes a
     * break regenerate, and the entry stays after regrowth so the block can be mined again.
     */
    private final Map<Block, Material> regrowingBlocks = new HashMap<>();
    /**
     * Full block state, such as facing or other properties, that is written back on regrowth and
     * on disable.
     */
    private final Map<Block, BlockData> originalBlockData = new HashMap<>();
    /**
     * Absolute wall-clock restore time in epoch milliseconds, present only while a broken block
     * sits as bedrock waiting to regrow.
     */
    private final Map<Block, Long> regrowTimers = new HashMap<>();
    /**
     * Exact lore line that marks an item as placeable regenerating block; onCommand writes it and
     * onBlockPlace looks for it.
     */
    private static final String REGEN_TAG = "DAUtilsRegenBlock";
    private FileConfiguration config;
    private File jsonFile;
    private Gson gson;

    @Override
    public void onEnable() {
        // Order matters: gson and jsonFile must exist before loading, loading happens before
        // listeners are registered so events see restored state, and the task starts last.
        saveDefaultConfig();
        config = getConfig();
        getLogger().info("Loaded config.yml with " + config.getKeys(true).size() + " entries");
        gson = new GsonBuilder().setPrettyPrinting().create();
        jsonFile = new File(getDataFolder(), "blocks.json");
        loadBlocksFromJson();
        getServer().getPluginManager().registerEvents(this, this);
        startRegenerationTask();
        getLogger().info("DAUtils enabled successfully");
    }

    @Override
    public void onDisable() {
        // Saving comes first so pending timers reach the file before the maps are cleared below.
        saveBlocksToJson();
        // Every tracked block is set back to its original data, including ones currently shown as
        // bedrock, so the world is not left with placeholders; after the next load any saved timer
        // will still fire and set the same data again.
        for (Block block : regrowingBlocks.keySet()) {
            if (originalBlockData.containsKey(block)) {
                try {
                    // Loads the chunk so setBlockData works on blocks in unloaded areas.
                    block.getWorld().loadChunk(block.getChunk());
                    block.setBlockData(originalBlockData.get(block));
                    getLogger().info("Restored block at " + block.getLocation() + " to " + originalBlockData.get(block).getMaterial().getKey());
                } catch (Exception e) {
                    getLogger().warning("Failed to restore block at " + block.getLocation() + ": " + e.getMessage());
                }
            }
        }
        regrowingBlocks.clear();
        originalBlockData.clear();
        regrowTimers.clear();
        getLogger().info("DAUtils disabled, cleared all block data");
    }

    /**
     * Serialises each tracked block as a map of material key, BlockData string, timer, world and
     * coordinates; a block not waiting to regrow is written with timer 0.
     */
    private void saveBlocksToJson() {
        Map<String, Map<String, Object>> savedBlocks = new HashMap<>();
        for (Map.Entry<Block, Material> entry : regrowingBlocks.entrySet()) {
            Block block = entry.getKey();
            Material material = entry.getValue();
            BlockData data = originalBlockData.get(block);
            Long timer = regrowTimers.get(block);
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("material", material.getKey().toString());
            dataMap.put("blockData", data.getAsString());
            dataMap.put("timer", timer != null ? timer : 0L);
            dataMap.put("world", block.getWorld().getName());
            dataMap.put("x", block.getX());
            dataMap.put("y", block.getY());
            dataMap.put("z", block.getZ());
            // Key is only for uniqueness, for example world "world" at 10,64,-3 gives
            // "world,10,64,-3"; loading ignores it and reads the separate fields.
            String key = block.getWorld().getName() + "," + block.getX() + "," + block.getY() + "," + block.getZ();
            savedBlocks.put(key, dataMap);
        }
        // The file is overwritten in full each time, so it always mirrors the current maps.
        try (FileWriter writer = new FileWriter(jsonFile)) {
            gson.toJson(savedBlocks, writer);
            getLogger().info("Saved " + savedBlocks.size() + " blocks to blocks.json");
        } catch (IOException e) {
            getLogger().severe("Failed to save blocks to JSON: " + e.getMessage());
        }
    }

    /**
     * Rebuilds the three maps from blocks.json; a missing, empty or unparsable file leaves them
     * empty, and a bad entry is skipped without stopping the rest.
     */
    private void loadBlocksFromJson() {
        if (!jsonFile.exists()) {
            getLogger().info("No blocks.json found, starting fresh");
            return;
        }
        try (FileReader reader = new FileReader(jsonFile)) {
            // With Object values Gson reads JSON numbers as Double, which is why the coordinates
            // and timer below are cast to Number and converted.
            Map<String, Map<String, Object>> savedBlocks = gson.fromJson(reader, new TypeToken<Map<String, Map<String, Object>>>(){}.getType());
            if (savedBlocks == null || savedBlocks.isEmpty()) {
                getLogger().info("blocks.json is empty or invalid");
                return;
            }
            for (Map.Entry<String, Map<String, Object>> entry : savedBlocks.entrySet()) {
                Map<String, Object> data = entry.getValue();
                String worldName = (String) data.get("world");
                int x = ((Number) data.get("x")).intValue();
                int y = ((Number) data.get("y")).intValue();
                int z = ((Number) data.get("z")).intValue();
                String materialKey = (String) data.get("material");
                String blockDataString = (String) data.get("blockData");
                long timer = ((Number) data.get("timer")).longValue();
                // Ванильные ключи сохраняются с префиксом minecraft:, а имя Material его не содержит
                Material material = Material.getMaterial(materialKey.replace("minecraft:", "").replace(":", "_").toUpperCase());
                if (material == null) {
                    getLogger().warning("Unknown material in JSON: " + materialKey);
                    continue;
                }
                // The world must already be loaded when the plugin enables, otherwise its blocks
                // are dropped from tracking.
                if (Bukkit.getWorld(worldName) == null) {
                    getLogger().warning("World not found: " + worldName);
                    continue;
                }
                Block block = Bukkit.getWorld(worldName).getBlockAt(x, y, z);
                BlockData blockData;
                try {
                    // Rebuilds the exact state from the string saved by getAsString; a malformed
                    // string throws IllegalArgumentException and skips the entry.
                    blockData = Bukkit.createBlockData(blockDataString);
                } catch (IllegalArgumentException e) {
                    getLogger().warning("Invalid block data for " + materialKey + ": " + e.getMessage());
                    continue;
                }
                regrowingBlocks.put(block, material);
                originalBlockData.put(block, blockData);
                // Only a positive timer means the block was waiting; a timer already in the past
                // fires on the task's first run.
                if (timer > 0) {
                    regrowTimers.put(block, timer);
                    getLogger().info("Loaded regeneratable block: " + materialKey + " at " + block.getLocation() + " with timer " + timer);
                }
            }
            getLogger().info("Loaded " + regrowingBlocks.size() + " blocks from blocks.json");
        } catch (IOException e) {
            getLogger().severe("Failed to load blocks from JSON: " + e.getMessage());
        }
    }

    /**
     * Runs on the main server thread with no initial delay and a 20-tick period, about once a
     * second at normal tick rate.
     */
    private void startRegenerationTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                long currentTimeMillis = System.currentTimeMillis();
                // Iterates over a copy because entries are removed from regrowTimers inside the
                // loop.
                for (Map.Entry<Block, Long> entry : new HashMap<>(regrowTimers).entrySet()) {
                    Block block = entry.getKey();
                    Long timer = entry.getValue();
                    // Due when the current time reaches the stored absolute time, for example a
                    // break at T with a 30 minute setting fires at T + 1,800,000 ms.
                    if (timer != null && currentTimeMillis >= timer) {
                        if (regrowingBlocks.containsKey(block) && originalBlockData.containsKey(block)) {
                            try {
                                block.getWorld().loadChunk(block.getChunk());
                                block.setBlockData(originalBlockData.get(block));
                                getLogger().info("Regenerated block at " + block.getLocation() + " to " + regrowingBlocks.get(block).getKey());
                                // The timer is removed only after a successful restore, so a
                                // failure leaves it in place and it is retried a second later.
                                regrowTimers.remove(block);
                            } catch (Exception e) {
                                getLogger().severe("Failed to regenerate block at " + block.getLocation() + ": " + e.getMessage());
                            }
                        } else {
                            getLogger().warning("Missing data for block at " + block.getLocation());
                            // A timer with no matching material or data can never be restored, so
                            // it is dropped instead of being retried forever.
                            regrowTimers.remove(block);
                        }
                    }
                }
            }
        }.runTaskTimer(this, 0L, 20L);
    }

    /**
     * Registers a block only when the item in hand has the tag among its lore lines; type and data
     * are read from the block as placed, and placing again at the same spot overwrites the old
     * entry.
     */
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        ItemStack item = event.getItemInHand();
        if (item != null && item.hasItemMeta()) {
            ItemMeta meta = item.getItemMeta();
            if (meta != null && meta.hasLore() && meta.getLore().contains(REGEN_TAG)) {
                regrowingBlocks.put(block, block.getType());
                originalBlockData.put(block, block.getBlockData());
                getLogger().info("Placed regeneratable block: " + block.getType().getKey() + " at " + block.getLocation());
            }
        }
    }

    /**
     * HIGHEST runs after lower-priority handlers, so their cancellations cannot undo this one;
     * because ignoreCancelled is not set it also runs for breaks another plugin already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        Player player = event.getPlayer();

        if (regrowingBlocks.containsKey(block)) {
            // Разрешаем OP в креативе ломать блок без дропа
            if (player.isOp() && player.getGameMode() == GameMode.CREATIVE) {
                // Removal happens without cancelling, so the break goes ahead as normal and the
                // block stops being tracked entirely.
                regrowingBlocks.remove(block);
                originalBlockData.remove(block);
                regrowTimers.remove(block);
                getLogger().info("Regeneratable block removed by OP in creative mode at " + block.getLocation());
                return;
            }

            Material originalMaterial = regrowingBlocks.get(block);
            String materialKey = originalMaterial.getKey().toString();
            // Cancelling stops vanilla from removing the block and spawning its own drops; the
            // bedrock below marks the spot until the task restores it.
            event.setCancelled(true);

            block.setType(Material.BEDROCK);

            ItemStack tool = player.getInventory().getItemInMainHand();
            // A null drop means hand mining, a tool that cannot harvest, or a leaf roll that
            // failed.
            ItemStack drop = getVanillaDrop(originalMaterial, tool);
            if (drop != null) {
                block.getWorld().dropItemNaturally(block.getLocation(), drop);
                getLogger().info("Dropped " + drop.getType().getKey() + " from " + materialKey + " at " + block.getLocation());

                // Уменьшаем прочность инструмента, только если есть дроп
                if (tool != null && tool.getType() != Material.AIR && canHarvestBlock(originalMaterial, tool.getType())) {
                    int durabilityCost = getDurabilityCost(originalMaterial);
                    // Cost of 0 or less, or a tool without durability, means no wear is applied.
                    if (durabilityCost > 0 && tool.getType().getMaxDurability() > 0) {
                        ItemMeta meta = tool.getItemMeta();
                        // Damage builds up from the current value; for example a diamond pickaxe
                        // with 1561 maximum durability at damage 1560 plus cost 1 reaches 1561, so
                        // it is removed and the break sound plays.
                        if (meta instanceof Damageable damageable) {
                            damageable.setDamage(damageable.getDamage() + durabilityCost);
                            if (damageable.getDamage() >= tool.getType().getMaxDurability()) {
                                player.getInventory().setItemInMainHand(null);
                                player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1.0f, 1.0f);
                                getLogger().info("Tool " + tool.getType().getKey() + " broke while mining " + materialKey + " at " + block.getLocation());
                            } else {
                                // Writing the meta back is what stores the new damage on the stack
                                // in hand.
                                tool.setItemMeta(meta);
                                getLogger().info("Applied " + durabilityCost + " durability damage to " + tool.getType().getKey() + " for mining " + materialKey);
                            }
                        }
                    }
                }
            } else {
                getLogger().info("No drop for " + materialKey + " at " + block.getLocation() + " (wrong tool or hand mining)");
            }

            // Looked up under the namespaced key, for example regen-times.minecraft:iron_ore,
            // defaulting to 180 minutes; a break while already waiting simply replaces the timer.
            long regenTimeMinutes = config.getLong("regen-times." + materialKey, 180);
            // Minutes to milliseconds, so 30 becomes 30 × 60 × 1000 = 1,800,000.
            long regenTimeMillis = regenTimeMinutes * 60L * 1000L;
            // Stored as wall-clock time so the wait keeps counting across restarts through
            // blocks.json.
            regrowTimers.put(block, System.currentTimeMillis() + regenTimeMillis);
            getLogger().info("Scheduled regeneration for " + materialKey + " at " + block.getLocation() + " in " + regenTimeMinutes + " minutes");
        }
    }

    /**
     * Per-block wear read from durability-cost.<namespaced key>, defaulting to 1; the caller skips
     * wear for values of 0 or less.
     */
    private int getDurabilityCost(Material block) {
        String blockKey = block.getKey().toString();
        int cost = config.getInt("durability-cost." + blockKey, 1);
        getLogger().info("Durability cost for " + blockKey + ": " + cost);
        return cost;
    }

    /**
     * Empty hand never harvests. Non-vanilla blocks need the exact tool named in mod-tools, or
     * accept any tool when none is configured. Vanilla ores follow the pickaxe tiers below, logs,
     * stems and wood need an axe, and everything else, leaves included, accepts any tool.
     */
    private boolean canHarvestBlock(Material block, Material tool) {
        if (tool == Material.AIR) {
            getLogger().info("Hand mining detected for block: " + block.getKey() + ", no harvest allowed");
            return false;
        }

        String blockKey = block.getKey().toString();
        if (!blockKey.startsWith("minecraft:")) {
            String requiredTool = config.getString("mod-tools." + blockKey);
            if (requiredTool != null) {
                // "minecraft:iron_pickaxe" becomes "IRON_PICKAXE", and a value without the prefix
                // is only upper-cased.
                String toolId = requiredTool.startsWith("minecraft:") ? requiredTool.replace("minecraft:", "") : requiredTool;
                Material requiredMaterial = Material.getMaterial(toolId.toUpperCase());

                if (requiredMaterial == null) {
                    getLogger().warning("Invalid tool in mod-tools for block: " + blockKey + ", tool: " + requiredTool);
                    return false;
                }

                // Exact match only, so a better tier than the one configured still fails.
                boolean canHarvest = tool == requiredMaterial;
                getLogger().info("Checking harvest for " + blockKey + " with tool " + tool + ": " + canHarvest);
                return canHarvest;
            } else {
                getLogger().info("No specific tool required for mod block: " + blockKey);
                return true;
            }
        }

        switch (block) {
            // Needs iron or better, so IRON_ORE's stone tier would reject a diamond ore mined with
            // a stone pickaxe.
            case DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE:
                return tool == Material.IRON_PICKAXE || tool == Material.DIAMOND_PICKAXE || tool == Material.NETHERITE_PICKAXE;
            case IRON_ORE, DEEPSLATE_IRON_ORE, LAPIS_ORE, DEEPSLATE_LAPIS_ORE:
                return tool == Material.STONE_PICKAXE || tool == Material.IRON_PICKAXE || tool == Material.DIAMOND_PICKAXE || tool == Material.NETHERITE_PICKAXE;
            case COAL_ORE, DEEPSLATE_COAL_ORE, NETHER_QUARTZ_ORE, NETHER_GOLD_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE:
                return tool == Material.WOODEN_PICKAXE || tool == Material.STONE_PICKAXE || tool == Material.IRON_PICKAXE || tool == Material.DIAMOND_PICKAXE || tool == Material.NETHERITE_PICKAXE;
            case ANCIENT_DEBRIS:
                return tool == Material.DIAMOND_PICKAXE || tool == Material.NETHERITE_PICKAXE;
            default:
                // Suffix matching covers all wood types at once, such as OAK_LOG, CRIMSON_STEM and
                // BIRCH_WOOD.
                if (block.name().endsWith("_LOG") || block.name().endsWith("_STEM") || block.name().endsWith("_WOOD")) {
                    return tool == Material.WOODEN_AXE || tool == Material.STONE_AXE || tool == Material.IRON_AXE || tool == Material.DIAMOND_AXE || tool == Material.NETHERITE_AXE;
                } else if (block.name().endsWith("_LEAVES")) {
                    return true;
                }
                return true;
        }
    }

    /**
     * Decides the item dropped for a mined tracked block; an empty hand always returns null, and
     * the result also decides whether the caller wears the tool.
     */
    private ItemStack getVanillaDrop(Material material, ItemStack tool) {
        Material toolType = tool != null ? tool.getType() : Material.AIR;
        if (toolType == Material.AIR) {
            getLogger().info("No drop for " + material.getKey() + ": mined with hand");
            return null;
        }

        // Created per call and used only for the random stack sizes and sapling chances below.
        Random random = new Random();
        String materialKey = material.getKey().toString();

        // Non-vanilla blocks use mod-drops first and fall back to dropping the block itself when
        // that entry is missing or unresolvable and the tool can harvest.
        if (!materialKey.startsWith("minecraft:")) {
            String modDrop = config.getString("mod-drops." + materialKey);
            getLogger().info("Looking up mod drop for " + materialKey + ": " + modDrop);
            if (modDrop != null) {
                // Colons become underscores before upper-casing, so "mymod:ruby" is looked up as
                // "MYMOD_RUBY".
                Material dropMaterial = Material.getMaterial(modDrop.replace(":", "_").toUpperCase());
                if (dropMaterial != null) {
                    if (canHarvestBlock(material, toolType)) {
                        getLogger().info("Dropping " + dropMaterial.getKey() + " for " + materialKey);
                        return new ItemStack(dropMaterial, 1);
                    } else {
                        getLogger().info("Cannot harvest " + materialKey + " with tool: " + toolType);
                        // A resolved mod drop with the wrong tool returns null here without
                        // reaching the fallback below.
                        return null;
                    }
                } else {
                    getLogger().warning("Invalid drop material in mod-drops: " + modDrop + " for block: " + materialKey);
                }
            } else {
                getLogger().warning("No drop defined in mod-drops for block: " + materialKey);
            }

            if (canHarvestBlock(material, toolType)) {
                getLogger().info("Falling back to dropping block: " + materialKey);
                return new ItemStack(material, 1);
            }
            return null;
        }

        if (!canHarvestBlock(material, toolType)) {
            getLogger().info("Cannot harvest vanilla block " + materialKey + " with tool: " + toolType);
            return null;
        }

        // Ores give one item or a random count; nextInt(n) yields 0 to n−1, so each count range is
        // the base plus up to n−1.
        if (material.name().endsWith("_ORE")) {
            switch (material) {
                case DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE:
                    return new ItemStack(Material.DIAMOND, 1);
                case EMERALD_ORE, DEEPSLATE_EMERALD_ORE:
                    return new ItemStack(Material.EMERALD, 1);
                case IRON_ORE, DEEPSLATE_IRON_ORE:
                    return new ItemStack(Material.RAW_IRON, 1);
                case LAPIS_ORE, DEEPSLATE_LAPIS_ORE:
                    // 4 + 0..5 gives 4 to 9 lapis.
                    return new ItemStack(Material.LAPIS_LAZULI, 4 + random.nextInt(6));
                case COAL_ORE, DEEPSLATE_COAL_ORE:
                    return new ItemStack(Material.COAL, 1);
                case NETHER_QUARTZ_ORE:
                    return new ItemStack(Material.QUARTZ, 1);
                case NETHER_GOLD_ORE:
                    // 2 + 0..4 gives 2 to 6 nuggets.
                    return new ItemStack(Material.GOLD_NUGGET, 2 + random.nextInt(5));
                case REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE:
                    // 4 + 0..1 gives 4 or 5 redstone.
                    return new ItemStack(Material.REDSTONE, 4 + random.nextInt(2));
                case GOLD_ORE, DEEPSLATE_GOLD_ORE:
                    return new ItemStack(Material.RAW_GOLD, 1);
                case COPPER_ORE, DEEPSLATE_COPPER_ORE:
                    // 2 + 0..3 gives 2 to 5 raw copper.
                    return new ItemStack(Material.RAW_COPPER, 2 + random.nextInt(4));
                case ANCIENT_DEBRIS:
                    return new ItemStack(Material.ANCIENT_DEBRIS, 1);
                default:
                    return new ItemStack(material, 1);
            }
        }

        // Logs, stems and wood always drop themselves.
        if (material.name().endsWith("_LOG") || material.name().endsWith("_STEM") || material.name().endsWith("_WOOD")) {
            return new ItemStack(material, 1);
        }

        if (material.name().endsWith("_LEAVES")) {
            switch (material) {
                case OAK_LEAVES:
                    // nextInt(20) == 0 is a 1 in 20 chance; any other roll returns null, which the
                    // caller logs as no drop and which also skips tool wear.
                    return random.nextInt(20) == 0 ? new ItemStack(Material.OAK_SAPLING, 1) : null;
                case SPRUCE_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.SPRUCE_SAPLING, 1) : null;
                case BIRCH_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.BIRCH_SAPLING, 1) : null;
                case JUNGLE_LEAVES:
                    // Jungle leaves use a 1 in 40 chance instead.
                    return random.nextInt(40) == 0 ? new ItemStack(Material.JUNGLE_SAPLING, 1) : null;
                case ACACIA_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.ACACIA_SAPLING, 1) : null;
                case DARK_OAK_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.DARK_OAK_SAPLING, 1) : null;
                case MANGROVE_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.MANGROVE_PROPAGULE, 1) : null;
                case CHERRY_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.CHERRY_SAPLING, 1) : null;
                case AZALEA_LEAVES, FLOWERING_AZALEA_LEAVES:
                    return random.nextInt(20) == 0 ? new ItemStack(Material.AZALEA, 1) : null;
                default:
                    return null;
            }
        }

        // Only stone and grass blocks change into another item; every other block drops one of
        // itself.
        switch (material) {
            case STONE:
                return new ItemStack(Material.COBBLESTONE, 1);
            case GRASS_BLOCK:
                return new ItemStack(Material.DIRT, 1);
            case SAND, GRAVEL, DIRT, GLASS, SANDSTONE, CLAY:
                return new ItemStack(material, 1);
            default:
                return new ItemStack(material, 1);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player) || !player.isOp()) {
            sender.sendMessage("You must be an OP player to use this command.");
            return true;
        }

        // The label is the alias actually typed, so any other label returns false.
        if (label.equalsIgnoreCase("dasl")) {
            if (args.length != 1) {
                player.sendMessage("Usage: /dasl <block>");
                return true;
            }
            try {
                String blockInput = args[0];
                Material blockType;
                // Namespaced input is normalised, for example "minecraft:stone" becomes "STONE";
                // getMaterial returns null for an unknown name, while valueOf in the other branch
                // throws IllegalArgumentException, caught below.
                if (blockInput.contains(":")) {
                    blockType = Material.getMaterial(blockInput.replace("minecraft:", "").replace(":", "_").toUpperCase());
                } else {
                    blockType = Material.valueOf(blockInput.toUpperCase());
                }
                // isBlock rejects item-only materials such as DIAMOND, since only placeable items
                // can become tracked blocks.
                if (blockType == null || !blockType.isBlock()) {
                    player.sendMessage("Invalid block: " + blockInput);
                    getLogger().warning("Invalid block requested: " + blockInput + " by " + player.getName());
                    return true;
                }
                ItemStack item = new ItemStack(blockType);
                ItemMeta meta = item.getItemMeta();
                if (meta != null) {
                    // The "§r" prefix resets text formatting so the name shows plainly as the
                    // namespaced key.
                    meta.setDisplayName("§r" + blockType.getKey().toString());
                    // The lore holds exactly the tag line that onBlockPlace checks for.
                    meta.setLore(Arrays.asList(REGEN_TAG));
                    item.setItemMeta(meta);
                }
                player.getInventory().addItem(item);
                player.sendMessage("Received regeneratable block: " + blockType.getKey());
                getLogger().info("Gave " + blockType.getKey() + " to " + player.getName());
                return true;
            } catch (IllegalArgumentException e) {
                player.sendMessage("Invalid block: " + args[0]);
                getLogger().warning("Failed to give block: " + args[0] + " to " + player.getName());
                return true;
            }
        }
        return false;
    }
}
