// Stand-in for the Bukkit API of a Minecraft server: a player who may be offline.
package org.bukkit;

public interface OfflinePlayer {
}
