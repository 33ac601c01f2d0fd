// Stand-in for the Bukkit API of a Minecraft server: a player moves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Unlike Bukkit, there is no getFrom, getTo or setTo.
 */
public class PlayerMoveEvent extends PlayerEvent implements Cancellable {

	private boolean cancel;

	public PlayerMoveEvent(Player player) {
		super(player);
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
