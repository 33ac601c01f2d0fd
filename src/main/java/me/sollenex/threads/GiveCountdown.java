/*
 * While its exchange still exists, this thread wakes once a second and schedules a main-thread
 * task that lowers the exchange countdown by one and shows it in slot 8 of both players'
 * interfaces. When the countdown reaches zero, each player's empty storage slots are compared with
 * the number of items the partner offers. If either player has too few, the exchange is concluded
 * as failed and both players get slot messages; otherwise it is concluded as successful. The loop
 * stops once Exchange.existingExchange reports the exchange gone.
 */
package me.sollenex.threads;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;
import me.sollenex.utils.ItemLibrary;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class GiveCountdown extends Thread{
	
	private Exchange ex;
	private Main plugin;

	public GiveCountdown(Main plugin, Exchange ex){
				
		this.ex = ex;
		this.plugin = plugin;
		
	}

	public void run(){
		
		// The two players are read once, at index 0 and 1, and the same data objects are used on
		// every tick.
		PlayerExchangeData pd1 = ex.getPlayerExchangeData(ex.getPlayers().get(0));
		PlayerExchangeData pd2 = ex.getPlayerExchangeData(ex.getPlayers().get(1));
		
		while (Exchange.existingExchange(ex)){
			
			// Each second is counted on the main thread, which handles the players' clicks too; an
			// exchange that ended while this waited for it is left alone.
			Bukkit.getScheduler().runTask(plugin, () -> {
				if (!Exchange.existingExchange(ex)) return;
				// The decrement comes before the display, so a countdown starting at 3 shows 2, 1
				// and then 0, and the zero check runs on that last tick.
				ex.setCountdown(ex.getCountdown()-1);
			
				pd1.getInterface().setItem(8, ItemLibrary.PLAYERSTATE_COUNTDOWN.getItem(plugin, ex.getCountdown(), pd1.getPlayer()));
				pd2.getInterface().setItem(8, ItemLibrary.PLAYERSTATE_COUNTDOWN.getItem(plugin, ex.getCountdown(), pd2.getPlayer()));
			
				if (ex.getCountdown() == 0) {
				
				
					int pd1Slots = 0;
					int pd1ToRecieve = 0;
				
					int pd2Slots = 0 ;
					int pd2ToRecieve = 0 ;
				
					for(ItemStack it : pd1.getPlayer().getInventory().getStorageContents()){
						if(it == null) {pd1Slots++;}
					}
				
					for(ItemStack it : pd2.getPlayer().getInventory().getStorageContents()){
						if(it == null) {pd2Slots++;}
					}
				
					// Items in pd1's list go to pd2, so they count toward pd2's needed slots, and
					// the reverse holds in the next loop.
					for(ItemStack it : pd1.getItemList()){
						if(it != null){
							pd2ToRecieve++;
						}
					}
				
					for(ItemStack it : pd2.getItemList() ){
						if(it != null){
							pd1ToRecieve++;
						}
					}
				
					// Player 1 is checked first: with 2 empty slots and 3 offered items, the
					// exchange fails even if player 2 is also short, and player 1 gets the
					// own-slots message.
					if (pd1Slots < pd1ToRecieve ) {
					
						ex.conclude(false);
						pd1.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PLAYER_SLOTS.getMessage(plugin, pd1.getPlayer(), pd2.getPlayer()));
						pd2.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PARTNER_SLOTS.getMessage(plugin, pd2.getPlayer(), pd1.getPlayer()));
					
					} else if (pd2Slots < pd2ToRecieve ) {
					
						ex.conclude(false);
						pd1.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PARTNER_SLOTS.getMessage(plugin, pd1.getPlayer(), pd2.getPlayer()));
						pd2.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PLAYER_SLOTS.getMessage(plugin, pd2.getPlayer(), pd1.getPlayer()));
					
					} else {
					
						ex.conclude(true);
					
					}
				
				
				}
			});
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		Thread.currentThread().interrupt();	
	}
}
