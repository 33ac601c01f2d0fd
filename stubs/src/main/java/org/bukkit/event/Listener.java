// Stand-in for the Bukkit API of a Minecraft server: a class whose @EventHandler methods hear events.
package org.bukkit.event;

public interface Listener {
}
