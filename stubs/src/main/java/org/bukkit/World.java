// Stand-in for the Bukkit API of a Minecraft server: a world.
package org.bukkit;

public interface World {

	String getName();
}
