package me.sollenex.threads;

import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;

/**
 * Reopens the exchange interface shortly after an amount selection closes it.
 */
public class ReopenInterfaceAfterAmountSelection extends Thread{
	
	
	PlayerExchangeData ped;
	
	public ReopenInterfaceAfterAmountSelection(PlayerExchangeData ped) {
		
		this.ped = ped;
		
	}
	
	public void run() {
		
		try {
			sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Reopening is skipped when the player is no longer in an exchange.
		if(Exchange.getExchange(ped.getPlayer()) != null)
			ped.getPlayer().openInventory(ped.getInterface());
		
		Thread.currentThread().interrupt();
	}

}
