// Stand-in for a Minecraft server's inventories: a window of a plugin's, or a player's 36 slots.
package standin;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {

	final String title;
	final ItemStack[] slots;

	StandInInventory(int size, String title) {
		this.title = title;
		slots = new ItemStack[size];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		StandInServer.onMainThread("inventory change");
		slots[index] = item;
	}

	@Override
	public ItemStack getItem(int index) {
		return slots[index];
	}

	// Each stack goes into the first empty slot; what finds none is handed back by its index.
	@Override
	public synchronized HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		// Unlike Bukkit, nothing tops up a like stack or splits by max size.
		StandInServer.onMainThread("inventory change");
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < slots.length && slots[slot] != null) slot++;
			if (slot < slots.length) slots[slot] = items[i];
			else left.put(i, items[i]);
		}
		return left;
	}

	@Override
	public ItemStack[] getStorageContents() {
		return slots.clone();
	}
}
