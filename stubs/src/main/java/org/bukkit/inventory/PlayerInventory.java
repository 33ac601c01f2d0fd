// Stand-in for the Bukkit API of a Minecraft server: a player's own inventory.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
