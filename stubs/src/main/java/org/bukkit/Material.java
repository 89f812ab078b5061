// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit;

/**
 * Holds only this short list, where Bukkit's enum has every vanilla block and item.
 */
public enum Material {
    // Blocks
    AIR, BEDROCK, STONE, COBBLESTONE, GRASS_BLOCK, DIRT, SAND, GRAVEL, GLASS, SANDSTONE, CLAY,
    COAL_ORE, DEEPSLATE_COAL_ORE, IRON_ORE, DEEPSLATE_IRON_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE,
    GOLD_ORE, DEEPSLATE_GOLD_ORE, REDSTONE_ORE, DEEPSLATE_REDSTONE_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE,
    LAPIS_ORE, DEEPSLATE_LAPIS_ORE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, NETHER_GOLD_ORE, NETHER_QUARTZ_ORE,
    ANCIENT_DEBRIS, OAK_LOG, OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES,
    DARK_OAK_LEAVES, MANGROVE_LEAVES, CHERRY_LEAVES, AZALEA_LEAVES, FLOWERING_AZALEA_LEAVES,
    OAK_SAPLING, SPRUCE_SAPLING, BIRCH_SAPLING, JUNGLE_SAPLING, ACACIA_SAPLING, DARK_OAK_SAPLING,
    MANGROVE_PROPAGULE, CHERRY_SAPLING, AZALEA, EXAMPLEMOD_RUBY_ORE,
    // Items, the tools with their maximum durability
    COAL, RAW_IRON, RAW_COPPER, RAW_GOLD, GOLD_NUGGET, REDSTONE, EMERALD, LAPIS_LAZULI, DIAMOND, QUARTZ,
    EXAMPLEMOD_RUBY, WOODEN_PICKAXE(59), STONE_PICKAXE(131), IRON_PICKAXE(250), DIAMOND_PICKAXE(1561),
    NETHERITE_PICKAXE(2031), WOODEN_AXE(59), STONE_AXE(131), IRON_AXE(250), DIAMOND_AXE(1561), NETHERITE_AXE(2031);

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public NamespacedKey getKey() {
        // A hybrid mod server names a mod's materials MODID_NAME
        String[] parts = name().toLowerCase().split("_", 2);
        return parts[0].equals("examplemod") ? new NamespacedKey(parts[0], parts[1]) : new NamespacedKey("minecraft", name().toLowerCase());
    }

    public boolean isBlock() {
        return ordinal() <= EXAMPLEMOD_RUBY_ORE.ordinal();
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
