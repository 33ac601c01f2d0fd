/*
 * Listens for player events during exchanges. Block damage, item pickup and teleports are
 * cancelled for anyone in an exchange. The exchange ends on quit, on inventory close (unless an
 * amount is pending in chat), and on movement outside a shared zone or the allowed distance. All
 * exchanges are cancelled when the configured economy plugin is disabled. Chat from a player in an
 * exchange is read as an exp or money amount on the main thread.
 */
package me.sollenex.events;

import me.sollenex.command.CommandTradeSend;
import me.sollenex.main.Main;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.ExchangeZone;
import me.sollenex.objects.PlayerExchangeData;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.server.PluginDisableEvent;

public class EventsHandler implements Listener {

	private Main plugin;

	public EventsHandler(Main main) {
		this.plugin = main;
	}

	@EventHandler
	public void onJoinEvent(PlayerJoinEvent e) {
		// Sets the joining player as their own target, as Main does for players online at enable.
		CommandTradeSend.setTarget(e.getPlayer(), e.getPlayer());
	}

	@EventHandler
	public void onQuitEvent(PlayerQuitEvent e) {
		Exchange ex = Exchange.getExchange(e.getPlayer());
		if (ex != null) {
			// Only the partner gets a message; the quitting player gets none.
			ex.getOtherPlayer(e.getPlayer()).sendMessage( plugin.getConfig().getString("text.message.exchange_cancel_partner_choice"));
			ex.conclude(false);
		}
	}

	// Players can't break blocks (exploit).
	@EventHandler
	public void onBlockDamage(BlockDamageEvent e) {
		Exchange ex = Exchange.getExchange(e.getPlayer());
		if(ex != null) e.setCancelled(true);
	}

	@EventHandler
	public void onCloseInventory(InventoryCloseEvent e) {
		if (!(e.getPlayer() instanceof Player)) return;
		Exchange ex = Exchange.getExchange((Player) e.getPlayer());
		if (ex != null) {
			PlayerExchangeData ped = ex.getPlayerExchangeData((Player) e.getPlayer());
			// An exp or money value of -1 means the player closed the interface to type an amount
			// in chat, so that close does not end the exchange.
			if (ped .getExp() > -1 && ped.getMoney() > -1) {
				ped.getPlayer().sendMessage( plugin.getConfig().getString("text.message.exchange_cancel_player_choice"));
				ex.getOtherPlayer(ped.getPlayer()).sendMessage(plugin.getConfig().getString("text.message.exchange_cancel_partner_choice") );
				ex.conclude(false);
			}
		}
	}

	// Players can't take any items from the ground when doing an exchange (exploit).
	@EventHandler
	public void onPickupItem(EntityPickupItemEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Exchange ex = Exchange.getExchange((Player) e.getEntity());
		if (ex != null) e.setCancelled(true);
	}

	// Players can't teleport (exploit).
	@EventHandler
	public void onTeleport(PlayerTeleportEvent e){
		Exchange ex = Exchange.getExchange(e.getPlayer());
		if(ex != null) e.setCancelled(true);
	}
	
	// Cancels all exchanges when the economy plugin gets disabled.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPluginDisable(PluginDisableEvent e) {
		if (e.getPlugin().getName().equals(plugin.getConfig().getString("economy_plugin_name")))
			Exchange.cancelAllExchanges();
	}
	
	// Used to alter the amount of exp/money wanted by a player.
	@EventHandler
	public void onChatEvent(AsyncPlayerChatEvent e) {
		Exchange ex = Exchange.getExchange(e.getPlayer());
		if (ex == null) return;
		// Every chat message from a player in an exchange is cancelled, not only numeric ones.
		e.setCancelled(true);
		// This event comes on a chat thread: the amount is taken on the main thread, unless the
		// exchange has ended by then.
		Bukkit.getScheduler().runTask(plugin, () -> {
			if (!Exchange.existingExchange(ex)) return;
			PlayerExchangeData ped = ex.getPlayerExchangeData(e.getPlayer());
			long amount = 0;
			// Negative numbers become 0; non-numeric or overflowing text leaves 0. For example,
			// "-5" gives 0 and "abc" gives 0.
			try { amount = Math.max(Long.parseLong(e.getMessage()), 0); }
			catch (Exception nfe) { }  // A non-numeric message counts as 0.
			// Exp is tested before money. The amount is capped at the player's level; for example,
			// at level 12 a message of "20" takes 12 levels, leaving level 0 and exp 12.
			if ( ped.getExp() == -1 ) {
				amount = Math.min(amount, ped.getPlayer().getLevel());
				ped.getPlayer().setLevel((int) (ped.getPlayer().getLevel() - amount));
				ped.setExp(amount); }
			else if (ped.getMoney() == -1) {
				// The amount is capped at the balance, then cut to a whole number. With a balance
				// of 10.75 and "20", min gives 10.75, the cast gives 10, and 10 is withdrawn.
				amount = (long) Math.min(amount, plugin.getEconomy().getBalance(ped.getPlayer()));
				plugin.getEconomy().withdrawPlayer(ped.getPlayer(), amount);
				ped.setMoney(amount);
			}
			// Reopens the interface even if neither field was -1 and nothing changed.
			ped.getPlayer().openInventory(ped.getInterface());
		});
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Exchange ex = Exchange.getExchange(e.getPlayer());
		if (ex == null) return;
		Player player = e.getPlayer();
		Player partner = ex.getOtherPlayer(player);
		// The exchange survives only if both players are in the same non-null zone and strictly
		// closer than the configured distance. Any other move by either player in an exchange ends
		// it.
		if (ExchangeZone.getPlayerZone(plugin, player) != null && ExchangeZone.getPlayerZone(plugin, partner)!= null
				&& ExchangeZone.getPlayerZone(plugin, player).equals(ExchangeZone.getPlayerZone(plugin, partner)))
			if (player.getLocation().distance(partner.getLocation()) < plugin.getConfig().getInt("max_distance_between_players"))
				return;
		player.sendMessage(MessageLibrary.CANCELLATION_PLAYER_DEMAND.getMessage(plugin, player, partner));
		partner.sendMessage(MessageLibrary.CANCELLATION_PARTNER_DEMAND.getMessage(plugin, partner, player));
		ex.conclude(false);
	}
}
