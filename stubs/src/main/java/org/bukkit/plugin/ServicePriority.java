// Stand-in for the Bukkit API of a Minecraft server: how a service provider ranks.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest,
	Low,
	Normal,
	High,
	Highest
}
