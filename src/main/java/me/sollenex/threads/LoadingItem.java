package me.sollenex.threads;

import java.util.function.BooleanSupplier;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.utils.ItemLibrary;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Animates the ready player's slot 8 while the partner has not yet reached the same status.
 */
public class LoadingItem extends Thread {
	
	private Exchange ex;
	private Player readyPlayer;
	private Main plugin;

	public LoadingItem(Main plugin, Exchange ex, Player readyPlayer){
		
		this.ex = ex;
		this.readyPlayer = readyPlayer;
		this.plugin = plugin;
		
	}
	
	public void run(){
		
		int i = -1;
	
		ItemStack item = null;
		
		// The loop ends when the player leaves the exchange or the partner's status catches up or
		// passes. The items are set on the main thread, which handles the clicks too, and only
		// while that still holds there.
		BooleanSupplier ahead = () -> (Exchange.getExchange(readyPlayer) != null) && (ex.getPlayerExchangeData(readyPlayer).getExchangeStatus() > ex.getPlayerExchangeData(ex.getOtherPlayer(readyPlayer)).getExchangeStatus());
		
		// The partner is told once, before the animation starts, that this player is ready.
		Bukkit.getScheduler().runTask(plugin, () -> {
			if (ahead.getAsBoolean()) ex.getPlayerExchangeData(ex.getOtherPlayer(readyPlayer)).getInterface().setItem(8, ItemLibrary.PLAYERSTATE_PARTNER_READY.getItem(plugin, readyPlayer));
		});
		
		while(ahead.getAsBoolean())  {

			// Alternates 0, 1, 0, 1 to switch between the two loading items every half second.
			i=(i+1)%2;
			
			switch (i){
			
			case 0 :
				item = ItemLibrary.PLAYERSTATE_LOADING_ITEM_1.getItem(plugin, readyPlayer);
				break;
			case 1 :
				item = ItemLibrary.PLAYERSTATE_LOADING_ITEM_2.getItem(plugin, readyPlayer);
				break;
			}
			
			ItemStack shown = item;
			Bukkit.getScheduler().runTask(plugin, () -> {
				if (ahead.getAsBoolean()) ex.getPlayerExchangeData(readyPlayer).getInterface().setItem(8, shown);
			});
		
			try {
				sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
		}
		Thread.currentThread().interrupt();	
	}
}
