// Stand-in for the Bukkit API of a Minecraft server: an event that the server fires to listeners.
package org.bukkit.event;

public abstract class Event {
}
