/*
 * Starts trade requests, both as the standalone command with one player name and through /se send.
 * The static waitingQueries map holds each requester's latest target. CommandTradeAccept reads it
 * through getTarget to check that a request exists before a trade starts. The sender must stand in
 * a zone and hold its send permission. A new request replaces the sender's earlier one and tells
 * the earlier target.
 */
package me.sollenex.command;

import java.util.HashMap;
import java.util.Map;

import me.sollenex.main.Main;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTradeSend implements CommandExecutor {
	
	private Main plugin;
	
	public CommandTradeSend(Main main) {
		this.plugin = main;
	}
	
	//Pending trade requests: requesting player -> requested player
	private static Map<Player, Player> waitingQueries = new HashMap<Player, Player>();
	
	/**
	 * Each requester keeps one pending target; putting a new one replaces the old.
	 */
	public static void setTarget(Player p, Player target) {
		waitingQueries.put(p, target);
	}
	
	/**
	 * Returns null when this player has sent no request.
	 */
	public static Player getTarget(Player p) {
		return waitingQueries.get(p);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) { //Avoid the command not send by a player
			sender.sendMessage("You can't use /"+label+" via command blocks or console.");
			return false;
		}
		

	    
	    if (args.length != 1){
	    	sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, (Player) sender, null));
	    	return false;
	    }
	    
	    commandSend(plugin, (Player) sender, args[0]);
		return false;
	}
	
	public static void commandSend(Main plugin, Player p, String targetPlayerName) {
	    
			// An unknown or offline name gives null here, and the contains check below catches it.
			Player target = Bukkit.getPlayer(targetPlayerName);
			
			if (!Bukkit.getOnlinePlayers().contains(target)) {
				p.sendMessage(MessageLibrary.COMMAND_OFFLINE_TARGET.getMessage(plugin, p, target));
				return;
			}
			
			if (p.equals(target)) {
				p.sendMessage(MessageLibrary.COMMAND_HIMSELF_TRADE.getMessage(plugin, p, null));
				return;
			}
			
			// Only the sender's zone is checked here; the target's zone and distance are checked
			// when the request is accepted.
			ExchangeZone exZ = ExchangeZone.getPlayerZone(plugin, p);
			
			if (exZ==null) {
				p.sendMessage(MessageLibrary.COMMAND_OUT_OF_ZONE.getMessage(plugin, p, target));
				return;
			}
			
			if (!p.hasPermission(exZ.getSendPerm())) {
				p.sendMessage(MessageLibrary.COMMAND_SEND_PERMISSION_DENIED.getMessage(plugin, p, target));
				return;
			}
		
			//Inform the player than one aren't be able to proceed the demand but also inform the player cancelled if a demand was made
			if (getTarget(p) != null && !getTarget(p).equals(p)) {
				p.sendMessage(MessageLibrary.COMMAND_OTHERS_REQUESTS_CANCELLED.getMessage(plugin, p, null));
				getTarget(p).sendMessage(MessageLibrary.COMMAND_CANCELLED_DEMAND.getMessage(plugin, p, target));
			}
			
			// Storing after the cancel notice keeps the old target readable for that message.
			setTarget(p, target);
			p.sendMessage(MessageLibrary.COMMAND_SEND_DEMAND.getMessage(plugin, p, target));
			target.sendMessage(MessageLibrary.COMMAND_RECIEVE_DEMAND.getMessage(plugin, target, p));
	    
	}

}
