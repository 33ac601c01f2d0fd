// Stand-in for the Bukkit API of a Minecraft server: an online player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Player extends HumanEntity, OfflinePlayer {

	String getDisplayName();

	int getLevel();

	void setLevel(int level);
}
