/*
 * Suggests completions for /se, giving fixed keywords for the first two positions and saved zone
 * names for the delete form. Any other case returns null, which leaves completion to Bukkit's
 * default handling.
 */
package me.sollenex.command;

import java.util.ArrayList;
import java.util.List;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class PluginTabCompleter implements TabCompleter {
	
	private Main plugin;
	
	public PluginTabCompleter(Main main) {
		this.plugin = main;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		
		List<String> response = new ArrayList<String>();
		
		// The list matches the first-level keywords handled by CommandTrade and is not filtered by
		// what has been typed.
		if (args.length == 1) {
			response.add("send");
			response.add("accept");
			response.add("zone");
			response.add("help");
			return response;
		}

        if (args.length == 2 && args[0].equals("zone")) {
        	response.add("info");
        	response.add("list");
			response.add("add");
			response.add("corner");
			response.add("delete");
			return response;
		}
        
        // Only the second argument is checked, and each element of zones_list is cast to
        // ExchangeZone to read its name.
        if (args.length == 3 && args[1].equals("delete")) {
        	//Avoid error if no zone recorded on the config.yml file
        	if (plugin.getConfig().getList("zones_list") != null) {
        		for (Object exZ : plugin.getConfig().getList("zones_list")) {
        			response.add(((ExchangeZone) exZ).getName());
        		}
        	}
        	return response;
		}
		
		// Returning null instead of an empty list lets Bukkit supply its own suggestions for the
		// remaining cases.
		return null;
	}

}
