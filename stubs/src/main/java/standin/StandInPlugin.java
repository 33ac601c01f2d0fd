// Stand-in for a plugin of another maker's on the server (Vault), with no behaviour of its own.
package standin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class StandInPlugin implements Plugin {

	private final PluginDescriptionFile description;
	private final File dataFolder;
	boolean enabled = true;

	StandInPlugin(String name, File pluginsFolder) {
		description = new PluginDescriptionFile(name, "1.0", getClass().getName());
		dataFolder = new File(pluginsFolder, name);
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
		return Logger.getLogger(getName());
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
}
