/*
 * Parses /se arguments by count and keyword and sends each form to a handler. The send and accept
 * forms go to the static methods of the standalone request commands. The zone handlers check a
 * permission, then read or rewrite the zones_list entry of the plugin config. Creating a zone
 * takes two calls from the same player, add and then corner. The static zonesAddingInProgress map
 * holds that player's unfinished zone between the two calls, and only the second call writes the
 * zone to config.
 */
package me.sollenex.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the /se command. It covers help with one argument, send and accept with a player name,
 * and zone list, corner, info, delete and add with two to five arguments. It always returns false.
 */
public class CommandTrade implements CommandExecutor {
	
	/**
	 * Used to read and save the config and to build messages through MessageLibrary.
	 */
	private Main plugin;

	public CommandTrade(Main main) {
		this.plugin = main;
	}
	
	
	//Map to store the zones in course of creation
	public static Map <Player, ExchangeZone> zonesAddingInProgress = new HashMap<Player, ExchangeZone>();
	
	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) { //Avoid the command not send by a player
			sender.sendMessage("You can't use /"+label+" via command blocks or console.");
			return false;
		}
		
		// A bare /se only prints the plugin credit line; it checks no permission and sends no
		// usage message.
		if (args.length == 0) {
			sender.sendMessage("§6[SecuresExchanges] Secured exchanges plugin by Tradesmith. See more on spigotmc.org");
			return false;
		}
		
		else {
			// The cast holds because every non-player sender returned above.
			Player p = (Player) sender;
			
			//Current arguements : Could be help
			if (args.length == 1) {
				// With exactly one argument, only help is valid: send and accept need a player name.
				switch (args[0]) {
				case "help":
					commandHelp(p);
					return false;
				default:
					sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
					return false;
				}
			}
			
			//Current arguements : Could be send <player>/accept <player>
			else if (args.length == 2 && args[0].equals("send")) CommandTradeSend.commandSend(plugin, p, args[1]);
			else if (args.length == 2 && args[0].equals("accept")) CommandTradeAccept.commandAccept(plugin, p, args[1]);
			else if (args[0].equals("zone")) {
				//Current arguements : Could be zone list/zone corner
				if (args.length == 2) {
					// corner finishes a zone started earlier with add, so it only works after that
					// player's add call.
					switch (args[1]) {
					case "list":
						commandZonesList(p);
						break;
					case "corner":
						commandCorner(p);
						break;
					default:
						sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
						break;
					}
				}
				//Current arguements : Could be /zone info <zone name>/zone delete <zone name>
				else if (args.length == 3) {
					// The zone name is passed as typed, and the handlers look it up through
					// ExchangeZone.getZone.
					switch (args[1]) {
					case "delete":
						commandDelete(p, args[2]);
						break;
					case "info":
						commandInfo(p, args[2]);
						break;
					default:
						sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
						break;
					}
				}
				
				else if (args.length == 5) {
					switch (args[1]) {
					case "add":
						commandAdd(p, args[2], args[3], args[4]);
						return false;
					default:
						sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
						break;
					}
				}
			}
			//Not taken/respected command
			else sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, p, null));
		}
		

		return false;
	}
	
	/**
	 * Gated by its own display permission; the lines only describe the syntax and check nothing.
	 */
	private void commandHelp(Player p) {
		if (!p.hasPermission("securesexchanges.zone.display.help")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		p.sendMessage("\n§e   >>> §6SECURES EXCHANGES HELP §e<<<");
		p.sendMessage("§e\n/se send <player> OR /ses <player> §6: envoie une req <player");
		p.sendMessage("§e/se accept <player> OR /sea <player> §6: accept trade request from <player>");
		p.sendMessage("§e/se zone list §6: display all existing zones");
		p.sendMessage("§e/se zone info <zone> §6: display location and permissions of <zone> zone");
		p.sendMessage("§e/se zone delete <zone> §6: delete <zone> exchange zone");
		p.sendMessage("§e/se zone add <zone> <send_permission> <accept_permission> §6: add <zone> exchange zone and set the first corner at your current location. Then use /se zone corner to setup the 2nd area corner");
		p.sendMessage("§e/se zone corner §6: after using /se zone add, use this command to define the 2nd area corner");
		p.sendMessage("§e/se help §6: display commands list and descriptions");
	}
	
	private void commandZonesList(Player p) {
		if (!p.hasPermission("securesexchanges.zone.display.list")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		p.sendMessage("\n§e   >>> §6EXCHANGES ZONES §e<<<");
		// getAllExchangesZones is called once for the loop and again for the empty check, so an
		// empty result prints only the header and the not-found line.
		for (ExchangeZone exZ : ExchangeZone.getAllExchangesZones(plugin)) p.sendMessage("\n"+exZ.toString());
		if (ExchangeZone.getAllExchangesZones(plugin).size()==0) p.sendMessage("\n§c   >> No zone found.\n");
	}
	
	private void commandInfo(Player p, String zoneName) {
		if (!p.hasPermission("securesexchanges.zone.display.info")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		// A null result means no zone matched the given name.
		ExchangeZone exZ = ExchangeZone.getZone(plugin, zoneName);
		if (exZ==null) {
			p.sendMessage(MessageLibrary.COMMAND_WRONG_ZONE_NAME.getMessage(plugin, p, null));
			return;
		}
		p.sendMessage(exZ.toString());
	}
	
	/**
	 * Needs the edit permission and an existing zone, then rewrites the whole zones_list from
	 * config without the matching entry.
	 */
	private void commandDelete(Player p, String zoneName) {
		if (!p.hasPermission("securesexchanges.zone.edit.delete")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		ExchangeZone exZ = ExchangeZone.getZone(plugin, zoneName);
		if (exZ==null) {
			p.sendMessage(MessageLibrary.COMMAND_WRONG_ZONE_NAME.getMessage(plugin, p, null));
			return;
		}
		
		//Delete the zone after check 
		List <ExchangeZone> newZoneList = new ArrayList<ExchangeZone>();
		
		//Avoid error if no zone recorded on the config.yml file
		if(plugin.getConfig().getList("zones_list") != null) newZoneList=(List<ExchangeZone>) plugin.getConfig().getList("zones_list");
		
		// List.remove drops the first element equal to exZ under ExchangeZone.equals; with a
		// missing zones_list this runs on the empty list.
		newZoneList.remove(exZ);
		// The zones are kept in config.yml.
		plugin.getConfig().set("zones_list", newZoneList);
		// Saving writes the change to config.yml on disk so it outlasts a restart; set alone only
		// changes the loaded copy.
		plugin.saveConfig();
		
		p.sendMessage("§eExchange zone '"+zoneName+"' successfully deleted.");
	}
	
	/**
	 * Both corners start at the player's current spot, and corner replaces the second one later.
	 * Nothing is saved here. A second add before corner replaces this player's pending zone.
	 */
	private void commandAdd(Player p, String zoneName, String permSend, String permAccept) {
		if (!p.hasPermission("securesexchanges.zone.edit.add")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		zonesAddingInProgress.put(p, new ExchangeZone(plugin, zoneName, p.getLocation(), p.getLocation(), permSend, permAccept));
		p.sendMessage("§a"+zoneName+"§a creation is in progress! To complete, execute '/se zone corner' to define the 2nd corner of the area.");
	}
	
	/**
	 * Uses the add permission, so a player who may start a zone may also finish it.
	 */
	private void commandCorner(Player p) {
		if (!p.hasPermission("securesexchanges.zone.edit.add")) {
			p.sendMessage(MessageLibrary.COMMAND_PERMISSION_DENIED.getMessage(plugin, p, null));
			return;
		}
		// Without a pending add for this player, no zone exists to finish.
		if (!zonesAddingInProgress.keySet().contains(p)) {
			p.sendMessage("§cYou aren't currently creating an exchange zone. Use /se zone add to create a new one.");
			return;
		}
		//Apply the process after multiple checks
		
		List <ExchangeZone> newZoneList = new ArrayList<ExchangeZone>();
		
		//Avoid error if no zone recorded on the config.yml file
		if(plugin.getConfig().getList("zones_list") != null) newZoneList=(List<ExchangeZone>) plugin.getConfig().getList("zones_list");
		
		// The second corner must be set before the zone joins the list, or the saved zone would
		// have both corners at the add position.
		zonesAddingInProgress.get(p).setLocation_2(p.getLocation());
		
		newZoneList.add(zonesAddingInProgress.get(p));
		plugin.getConfig().set("zones_list", newZoneList);
		plugin.saveConfig();
		
		// The entry is still in the map here, so the message can read its name and description.
		p.sendMessage("§6New exchange zone "+zonesAddingInProgress.get(p).getName()+"§6 added! Description: \n"+zonesAddingInProgress.get(p).toString());

		// Clearing the entry ends the creation, so a later corner call reports that none is in
		// progress until add runs again.
		zonesAddingInProgress.remove(p);
	}
	
}
