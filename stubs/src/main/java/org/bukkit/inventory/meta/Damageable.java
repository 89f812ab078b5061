// Stand-in for the Bukkit API of a Minecraft server, not Minecraft.
package org.bukkit.inventory.meta;

// The meta of an item, with the wear it has taken (none for an item that does not wear out)
public class Damageable extends ItemMeta {
    private int damage;

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
