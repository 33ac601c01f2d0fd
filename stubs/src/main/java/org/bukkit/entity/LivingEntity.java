// Stand-in for the Bukkit API of a Minecraft server: a living entity.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
