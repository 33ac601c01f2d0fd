// Stand-in for the Bukkit API of a Minecraft server: the registered serializable classes. A class is known by its
// full name, which stands under the key "==" of its map, and is rebuilt through its Map constructor.
package org.bukkit.configuration.serialization;

import java.util.HashMap;
import java.util.Map;

public class ConfigurationSerialization {

	public static final String SERIALIZED_TYPE_KEY = "==";
	private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new HashMap<>();

	protected ConfigurationSerialization() {
	}

	public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
		aliases.put(clazz.getName(), clazz);
	}

	public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
		Class<? extends ConfigurationSerializable> clazz = aliases.get(args.get(SERIALIZED_TYPE_KEY));
		if (clazz == null) throw new IllegalArgumentException("Specified class does not exist ('" + args.get(SERIALIZED_TYPE_KEY) + "')");
		try {
			// Bukkit tries static deserialize and valueOf before this constructor.
			return clazz.getConstructor(Map.class).newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Could not deserialize " + clazz.getName(), e);
		}
	}
}
