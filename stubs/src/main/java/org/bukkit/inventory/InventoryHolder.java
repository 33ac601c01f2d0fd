// Stand-in for the Bukkit API of a Minecraft server: what holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
