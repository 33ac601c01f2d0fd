// Stand-in for the Bukkit API of a Minecraft server: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

	private CommandExecutor executor;
	private TabCompleter completer;

	/**
	 * owner is ignored; Bukkit makes the plugin the default executor.
	 */
	public PluginCommand(String name, Plugin owner) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	// As on a server, a command that returns false shows its usage line.
	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if (executor == null) return false;
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success && !getUsage().isEmpty()) {
			for (String line : getUsage().replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
		}
		return success;
	}

	// Without a completer, or when it returns null, the names of online players are offered.
	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		// Bukkit next tries the executor.
		List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
		if (completions != null) return completions;
		completions = new ArrayList<>();
		String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getName().toLowerCase().startsWith(last)) completions.add(p.getName());
		}
		return completions;
	}
}
