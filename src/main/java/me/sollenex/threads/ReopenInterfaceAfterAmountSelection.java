package me.sollenex.threads;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;

import org.bukkit.Bukkit;

/**
 * Reopens the exchange interface shortly after an amount selection closes it.
 */
public class ReopenInterfaceAfterAmountSelection extends Thread{
	
	
	PlayerExchangeData ped;
	Main plugin;
	
	public ReopenInterfaceAfterAmountSelection(Main plugin, PlayerExchangeData ped) {
		
		this.ped = ped;
		this.plugin = plugin;
		
	}
	
	public void run() {
		
		try {
			sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Reopening is done on the main thread, and skipped when the player is no longer in an
		// exchange there.
		Bukkit.getScheduler().runTask(plugin, () -> {
			if(Exchange.getExchange(ped.getPlayer()) != null)
				ped.getPlayer().openInventory(ped.getInterface());
		});
		
		Thread.currentThread().interrupt();
	}

}
