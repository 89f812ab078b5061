// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    /**
     * Returns stored meta uncopied, unlike Bukkit, and meta for air, where Bukkit returns null.
     */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta;
        }
        return new Damageable();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
