// Stand-in for the Bukkit API of a Minecraft server: what a click in an inventory does.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING,
	PICKUP_ALL,
	PLACE_ALL,
	MOVE_TO_OTHER_INVENTORY,
	HOTBAR_MOVE_AND_READD,
	HOTBAR_SWAP,
	UNKNOWN
}
