package me.sollenex.threads;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;

import org.bukkit.Bukkit;

/**
 * Refreshes each partner's view of the other's offered items four times a second.
 */
public class UpdateInterfaceItemList extends Thread{
	
	
	private Exchange ex;
	private Main plugin;
	
	public UpdateInterfaceItemList(Main plugin, Exchange ex) {
		
		this.ex = ex;
		this.plugin = plugin;
		
	}
	
	public void run() {
			
			while (Exchange.existingExchange(ex)) {
				
				// The lists are rebuilt on the main thread, which handles the players' clicks too; an
				// exchange that ended while this waited for it is left alone.
				Bukkit.getScheduler().runTask(plugin, () -> {
					if (!Exchange.existingExchange(ex)) return;
					PlayerExchangeData pd1 = ex.getPlayerExchangeData(ex.getPlayers().get(0)); 
					PlayerExchangeData pd2 = ex.getPlayerExchangeData(ex.getPlayers().get(1));
				
					// Only a player at status 1 has their item list rebuilt; other statuses leave the
					// partner's view as it was.
					if(pd1.getExchangeStatus() == 1){
					
						pd1.generateItemsList();
						ex.updateItemsListOnInterface(pd2);
					
					}
				
					if(pd2.getExchangeStatus() == 1) {
					
						pd2.generateItemsList();
						ex.updateItemsListOnInterface(pd1);
					
					}
				});
				
				try {
					sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			Thread.currentThread().interrupt();	
		
	}
	
}
