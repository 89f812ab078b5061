// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);
    private final List<ItemStack> otherSlots = new ArrayList<>();

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item != null ? item : new ItemStack(Material.AIR);
    }

    /**
     * Fills an empty hand; Bukkit fills the first free slot.
     */
    public void addItem(ItemStack item) {
        if (mainHand.getType() == Material.AIR) {
            mainHand = item;
        } else {
            otherSlots.add(item);
        }
    }
}
