// Stand-in for the Bukkit API of a Minecraft server: an inventory, slots numbered from 0.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getStorageContents();
}
