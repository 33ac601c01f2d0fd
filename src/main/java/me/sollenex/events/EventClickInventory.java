/*
 * Handles clicks inside an exchange interface for players who are in an exchange. Risky inventory
 * actions are cancelled first. While the clicker's status is 1, only the listed raw slots may be
 * moved; every other click is cancelled and read as a button press. Slot 1 ends the exchange. Slot
 * 0 advances the clicker's status, updating both interfaces once both players are level. Slots 3
 * and 4 refund the current exp or money, set it to -1 and close the inventory so the chat handler
 * can take a new amount.
 */
package me.sollenex.events;

import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;
import me.sollenex.threads.GiveCountdown;
import me.sollenex.threads.LoadingItem;
import me.sollenex.utils.ItemLibrary;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;

public class EventClickInventory implements Listener {

	private Main plugin;

	public EventClickInventory(Main main) {
		this.plugin = main;
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player)) return;
		Exchange ex = Exchange.getExchange((Player) e.getWhoClicked());
		if (ex == null) return; // Players not in an exchange ignored.
		PlayerExchangeData pData = ex.getPlayerExchangeData((Player) e.getWhoClicked());
		final PlayerExchangeData pOtherData = ex.getPlayerExchangeData( ex.getOtherPlayer((Player) e.getWhoClicked()));

		// Protection against exploits.
		InventoryAction act = e.getAction();
		// This cancel is set before the slot check, so it still holds when an allowed slot returns
		// early below.
		if (act.equals(InventoryAction.HOTBAR_SWAP)
				|| act.equals(InventoryAction.MOVE_TO_OTHER_INVENTORY)
				|| act.equals(InventoryAction.HOTBAR_MOVE_AND_READD)
				|| act.equals(InventoryAction.UNKNOWN)) e.setCancelled(true);

		// Players can only move the items slots.
		if (pData.getExchangeStatus() == 1) {
			// The allowed slots are four runs of four slots spaced 9 apart, plus every raw slot
			// from 54 up. For example, slot 30 returns and slot 22 is cancelled. None of the
			// button slots 0, 1, 3 or 4 falls in these ranges, so a returned click never reaches
			// them.
			int slot = e.getRawSlot();
			if ((18 <= slot && slot <= 21) || (27 <= slot && slot <= 30)
					|| (36 <= slot && slot <= 39) || (45 <= slot && slot <= 48)
					|| (54 <= slot)) return;
			else e.setCancelled(true);
		}
		else e.setCancelled(true);
		
		// Exchange cancellation.
		if (e.getRawSlot() == 1) {
			// The cancel button is not gated by status, so it works at any stage.
			pData.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PLAYER_DEMAND.getMessage(plugin, pData.getPlayer(), pOtherData.getPlayer()));
			pOtherData.getPlayer().sendMessage(MessageLibrary.CANCELLATION_PARTNER_DEMAND.getMessage(plugin, pOtherData.getPlayer(), pData.getPlayer()));
			ex.conclude(false);
			return;
		}
		// Next exchange stage.
		if (e.getRawSlot() == 0) {
			// A player may step only when not ahead of the partner and still below 3. For example,
			// with A and B both at 1, A's click moves A to 2; the statuses differ, so loading
			// starts. A clicking again does nothing (2 <= 1 is false). B's click then moves B to
			// 2, the statuses match, and the stage 2 branch runs.
			if (pData.getExchangeStatus() <= pOtherData.getExchangeStatus()
					&& pData.getExchangeStatus() < 3) {
				pData.setNextExchangeStep();
				if (pData.getExchangeStatus() != pOtherData.getExchangeStatus()) new LoadingItem(plugin, ex, pData.getPlayer()).start(); // Loading (wait for the other player).
				else {
					pData.getInterface().setItem(8, ItemLibrary.PLAYERSTATE_BOTH_WAITING.getItem(plugin, pData.getPlayer()));
					pOtherData.getInterface().setItem(8, ItemLibrary.PLAYERSTATE_BOTH_WAITING.getItem(plugin, pOtherData.getPlayer()));
					if (pData.getExchangeStatus() == 2) { // Both players reached stage 2.
						pData.getInterface().setItem(6, ItemLibrary.EXCHANGE_STATE_2.getItem(plugin, pData.getPlayer()));
						pOtherData.getInterface().setItem(6, ItemLibrary.EXCHANGE_STATE_2.getItem(plugin, pOtherData.getPlayer()));
						// Both lists are built before either interface is updated.
						pData.generateItemsList();
						pOtherData.generateItemsList();
						ex.updateItemsListOnInterface(pOtherData); // Update other player interface (add new items).
						ex.updateItemsListOnInterface(pData);
					}
					else if (pData.getExchangeStatus() == 3) { // Both players confirmed.
						pData.getInterface().setItem(6, ItemLibrary.EXCHANGE_STATE_3.getItem(plugin, pData.getPlayer()));
						pOtherData.getInterface().setItem(6, ItemLibrary.EXCHANGE_STATE_3.getItem(plugin, pOtherData.getPlayer()));
						new GiveCountdown(this.plugin, ex).start(); // Starts countdown before giving items.
					}
				}
			}
			// Slot 0 always returns here, so it never falls through to the exp or money buttons.
			return;
		}
		// Exp selection: refund the current amount and wait for a new one in the chat.
		if (e.getRawSlot() == 3 && pData.getExchangeStatus() == 1 && plugin.getConfig().getBoolean("authorize_exp_exchange")) {
			// The stored exp (a long) is added back onto the player's level. Setting -1 must come
			// before closeInventory: the close handler ends the exchange unless exp or money is
			// -1.
			pData.getPlayer().setLevel((int) (pData.getExp() + pData.getPlayer().getLevel()));
			pData.setExp(-1);
			pData.getPlayer().sendMessage( MessageLibrary.EXP_SELECTION.getMessage(plugin, pData.getPlayer(), ex.getOtherPlayer(pData.getPlayer())));
			pData.getPlayer().closeInventory();
		}
		// Money selection: refund the current amount and wait for a new one in the chat.
		if (e.getRawSlot() == 4 && pData.getExchangeStatus() == 1 && plugin.getConfig().getBoolean("authorize_money_exchange")) {
			// Same refund for money, paid back through the economy. The config flag check keeps
			// this away from a null economy.
			plugin.getEconomy().depositPlayer(pData.getPlayer(), pData.getMoney());
			pData.setMoney(-1);
			pData.getPlayer().sendMessage( MessageLibrary.MONEY_SELECTION.getMessage(plugin, pData.getPlayer(), ex.getOtherPlayer(pData.getPlayer())));
			pData.getPlayer().closeInventory();
		}
	}
}
