// Stand-in for the Bukkit API of a Minecraft server: an object that a configuration can hold.
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {

	Map<String, Object> serialize();
}
