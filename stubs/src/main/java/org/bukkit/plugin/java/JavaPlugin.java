// Stand-in for the Bukkit API of a Minecraft server: a plugin's main class. The stand-in server
// hands it its description, data folder and class loader through init, then enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader classLoader;
	private Logger logger;
	private FileConfiguration newConfig;
	private boolean isEnabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder, ClassLoader classLoader) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.classLoader = classLoader;
		logger = Logger.getLogger(description.getName());
		for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(e.getKey(), this);
			if (e.getValue() != null) command.setUsage((String) e.getValue().get("usage"));
			commands.put(e.getKey().toLowerCase(), command);
		}
	}

	public final void setEnabled(boolean enabled) {
		if (isEnabled == enabled) return;
		isEnabled = enabled;
		if (enabled) onEnable();
		else onDisable();
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		// Only the data folder's file is read; Bukkit also sets the jar's config.yml as defaults,
		// which this stub skips.
		if (newConfig == null) newConfig = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		return newConfig;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save config to " + dataFolder, e);
		}
	}

	/**
	 * A config.yml missing from the jar is only logged here; Bukkit's saveResource throws
	 * IllegalArgumentException instead.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream in = classLoader.getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException | NullPointerException e) {
			logger.log(Level.SEVERE, "Could not save config.yml to " + file, e);
		}
	}

	public Server getServer() {
		return server;
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public boolean isEnabled() {
		return isEnabled;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
