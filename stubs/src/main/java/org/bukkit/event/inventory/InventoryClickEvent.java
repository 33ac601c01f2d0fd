// Stand-in for the Bukkit API of a Minecraft server: a player clicks a slot of an open view.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class InventoryClickEvent extends Event implements Cancellable {

	private final HumanEntity whoClicked;
	private final int rawSlot;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(HumanEntity whoClicked, int rawSlot, InventoryAction action) {
		this.whoClicked = whoClicked;
		this.rawSlot = rawSlot;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}

	public InventoryAction getAction() {
		return action;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
