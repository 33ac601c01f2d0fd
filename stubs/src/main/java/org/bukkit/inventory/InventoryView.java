// Stand-in for the Bukkit API of a Minecraft server: the view a player has open.
package org.bukkit.inventory;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();
}
