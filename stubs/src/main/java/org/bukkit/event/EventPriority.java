// Stand-in for the Bukkit API of a Minecraft server: the order in which handlers hear an event.
package org.bukkit.event;

public enum EventPriority {
	LOWEST,
	LOW,
	NORMAL,
	HIGH,
	HIGHEST,
	MONITOR
}
