// Stand-in for the Bukkit API of a Minecraft server: a stack of items. getItemMeta hands out a copy, which
// setItemMeta writes back.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final int amount;
	private Meta meta = new Meta(null);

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

	/**
	 * Every type gets a meta here, where Bukkit gives null for AIR.
	 */
	public ItemMeta getItemMeta() {
		return new Meta(meta);
	}

	/**
	 * Always true here; Bukkit returns false for a meta that does not fit the item.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = new Meta((Meta) itemMeta);
		return true;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta.name == null ? "" : " '" + meta.name + "'") + (meta.lore.isEmpty() ? "" : " " + meta.lore);
	}

	private static class Meta implements ItemMeta {

		private String name;
		private List<String> lore = new ArrayList<>();

		Meta(Meta from) {
			if (from != null) {
				name = from.name;
				lore = new ArrayList<>(from.lore);
			}
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public List<String> getLore() {
			return new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? new ArrayList<String>() : new ArrayList<>(lore);
		}
	}
}
