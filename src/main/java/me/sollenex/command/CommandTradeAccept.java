/*
 * Accepts a pending trade request, both as the standalone command with one player name and through
 * /se accept. The target must be online and not the sender, and the target's pending request, read
 * from CommandTradeSend, must name the acceptor. The acceptor must then stand in a zone and hold
 * its accept permission. Both players must be in that same zone and within the configured
 * distance. Only then is an Exchange created for the pair.
 */
package me.sollenex.command;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandTradeAccept implements CommandExecutor {

	private Main plugin;
	
	public CommandTradeAccept(Main main) {
		this.plugin = main;
	}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) { //Avoid the command not send by a player
			sender.sendMessage("You can't use /"+label+" via command blocks or console.");
			return false;
		}
		

	    
	    // Exactly one argument, the requester's name, is accepted.
	    if (args.length != 1){
	    	sender.sendMessage(MessageLibrary.COMMAND_INVALID_USAGE.getMessage(plugin, (Player) sender, null));
	    	return false;
	    }

	    commandAccept(plugin, (Player) sender, args[0]);
		return false;
	}
	
	public static void commandAccept(Main plugin, Player p, String targetPlayerName) {
		Player target = Bukkit.getPlayer(targetPlayerName);
		
		// Bukkit.getPlayer gives null when no online player matches, and contains(null) is false,
		// so an unknown name also gets the offline message.
		if (!Bukkit.getOnlinePlayers().contains(target)) {
			p.sendMessage(MessageLibrary.COMMAND_OFFLINE_TARGET.getMessage(plugin, p, target));
			return;
		}
		
		if (p.equals(target)) {
			p.sendMessage(MessageLibrary.COMMAND_HIMSELF_TRADE.getMessage(plugin, p, null));
			return;
		}
		
		// Requests are stored under the requester, so after A runs /ses B the map holds A to B,
		// and B's /sea A passes because getTarget(A) is B.
		if (!p.equals(CommandTradeSend.getTarget(target))) {
			p.sendMessage(MessageLibrary.COMMAND_NO_DEMAND.getMessage(plugin, p, target));
			return;
		}
		
		ExchangeZone exZ = ExchangeZone.getPlayerZone(plugin, p);
		
		if (exZ==null) {
			p.sendMessage(MessageLibrary.COMMAND_OUT_OF_ZONE.getMessage(plugin, p, target));
			return;
		}
		
		// Only the acceptor's permission is checked here; the sender's permission was checked when
		// the request was made.
		if (!p.hasPermission(exZ.getAcceptPerm())) {
			p.sendMessage(MessageLibrary.COMMAND_ACCEPT_PERMISSION_DENIED.getMessage(plugin, p, target));
			return;
		}
		
		// Both players' zones are compared with equals, so a target outside any zone gives null
		// and falls to the different-zone branch.
		if (exZ.equals(ExchangeZone.getPlayerZone(plugin, target))) {
			
			// The straight-line distance is compared with the config integer; with a limit of 5,
			// players 4.2 blocks apart start trading and players 5.1 apart are both told they are
			// too far.
			if (target.getLocation().distance(p.getLocation()) <= plugin.getConfig().getInt("max_distance_between_players")) {
			
				p.sendMessage(MessageLibrary.COMMAND_EXCHANGE_START.getMessage(plugin, p, target));
				target.sendMessage(MessageLibrary.COMMAND_EXCHANGE_START.getMessage(plugin, target, p));
				
				new Exchange(plugin, p, target);
				
			} else {
				p.sendMessage(MessageLibrary.COMMAND_TOO_FAR.getMessage(plugin, p, target));
				target.sendMessage(MessageLibrary.COMMAND_TOO_FAR.getMessage(plugin, target, p));
			}
			
			
		} else {
			p.sendMessage(MessageLibrary.COMMAND_DIFFERENT_ZONE.getMessage(plugin, p, target));
			target.sendMessage(MessageLibrary.COMMAND_DIFFERENT_ZONE.getMessage(plugin, target, p));
		}
	    
	}

}
