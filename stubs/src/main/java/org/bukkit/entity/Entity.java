// Stand-in for the Bukkit API of a Minecraft server: an entity in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

	Location getLocation();
}
