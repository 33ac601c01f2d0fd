// Stand-in for the Bukkit API of a Minecraft server: a task that was scheduled.
package org.bukkit.scheduler;

public interface BukkitTask {
}
