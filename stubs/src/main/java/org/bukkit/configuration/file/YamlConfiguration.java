// Stand-in for the Bukkit API of a Minecraft server: a configuration read and written as YAML (through
// SnakeYAML). A serializable object stands as a map whose key "==" names its class.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) config.loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | RuntimeException e) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
		}
		return config;
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadFromString(String contents) {
		Object loaded = new Yaml().load(contents);
		// A top level that is not a map leaves the configuration empty here; Bukkit throws
		// InvalidConfigurationException.
		values = loaded instanceof Map ? (Map<String, Object>) fromYaml(loaded) : new LinkedHashMap<String, Object>();
	}

	@Override
	public String saveToString() {
		Map<String, Object> all = new LinkedHashMap<>(values);
		if (options.copyDefaults()) {
			// Only top-level defaults missing from values are added, so nested defaults under a
			// key already in values are not written; Bukkit merges them at every depth.
			for (Map.Entry<String, Object> e : defaults.entrySet()) all.putIfAbsent(e.getKey(), e.getValue());
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String text = new Yaml(dumper).dump(toYaml(all));
		if (options.header() == null) return text;
		return "# " + options.header().replace("\n", "\n# ") + "\n\n" + text;
	}

	private static Object fromYaml(Object value) {
		if (value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
			return map.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY) ? ConfigurationSerialization.deserializeObject(map) : map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) list.add(fromYaml(o));
			return list;
		}
		return value;
	}

	private static Object toYaml(Object value) {
		if (value instanceof ConfigurationSerializable) {
			Map<String, Object> map = new LinkedHashMap<>();
			map.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, value.getClass().getName());
			map.putAll(((ConfigurationSerializable) value).serialize());
			return toYaml(map);
		}
		if (value instanceof Map) {
			Map<Object, Object> map = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) map.put(e.getKey(), toYaml(e.getValue()));
			return map;
		}
		if (value instanceof List) {
			List<Object> list = new ArrayList<>();
			for (Object o : (List<?>) value) list.add(toYaml(o));
			return list;
		}
		return value;
	}
}
