// Stand-in for the Bukkit API of a Minecraft server: a player teleports.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerTeleportEvent extends PlayerMoveEvent {

	public PlayerTeleportEvent(Player player) {
		super(player);
	}
}
