package me.sollenex.objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.sollenex.command.CommandTradeSend;
import me.sollenex.main.Main;
import me.sollenex.threads.UpdateInterfaceItemList;
import me.sollenex.utils.ItemLibrary;
import me.sollenex.utils.MessageLibrary;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Exchange {

	/**
	 * Registry of every open exchange; getExchange, existingExchange and cancelAllExchanges all
	 * read it, and a new Exchange adds itself here while conclude removes it. The chat thread and
	 * the plugin's threads read it beside the main thread.
	 */
	private static CopyOnWriteArrayList<Exchange> exchangesInProgress = new CopyOnWriteArrayList<>();

	/*
	 * Variables objets
	 */

	private PlayerExchangeData p1Data;
	private PlayerExchangeData p2Data;
	private Main plugin;
	private int countdown;

	/*
	 * Accesseurs static
	 */

	/**
	 * Retourne l'échange dans lequel se trouve a personne spécifiée en paramètre.
	 * Retourne null si l'objet spécifié n'est pas dans un échange.
	 * @param p : la personne à tester
	 * @return Exchange : l'échange si il existe, null sinon
	 */

	public static Exchange getExchange(Player p) {

		for(Exchange e : exchangesInProgress) {
			if(e.isInExchange(p)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Cette méthode permet d'annuler tous les échanges en cours; les items, l'xp et la monnaie
	 * sont redonnés à leurs propriétaires.
	 */

	public static void cancelAllExchanges() {
		// Iterates over a copy, as conclude removes the exchange from the live list.
		for(Exchange ex : new ArrayList<>(exchangesInProgress)) {
			ex.conclude(false);
		}
		Bukkit.getLogger().info("[SecuresExchanges] All exchanges in progress have been succesfully cancelled.");
		// Each conclude has already removed its own entry, so this clear only drops anything left
		// over.
		exchangesInProgress.clear();

	}

	/**
	 * Permet de tester l'équivalence d'un échange avec la liste d'échanges en cours.
	 * @param ex : l'échange à tester
	 * @return boolean : true s'il existe déjà un échange similaire en cours, false sinon
	 */

	public static boolean existingExchange(Exchange ex) {

		// Exchange does not override equals, so this matches only the very same instance, not a
		// different exchange between the same two players.
		if(exchangesInProgress.contains(ex)) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * Constructeur
	 */

	public Exchange(Main plugin, Player p1, Player p2) {

		p1Data = new PlayerExchangeData(plugin, p1, p2);
		p2Data = new PlayerExchangeData(plugin, p2, p1);
		this.plugin = plugin;
		// Starting value of the countdown that callers read and change through getCountdown and
		// setCountdown.
		countdown = 6;

		p1.openInventory(p1Data.getInterface());
		p2.openInventory(p2Data.getInterface());
		CommandTradeSend.setTarget(p1, p1);
		CommandTradeSend.setTarget(p2, p2);
		// Registered before the update thread starts, so the thread already sees this exchange as
		// in progress.
		exchangesInProgress.add(this);
		new UpdateInterfaceItemList(plugin, this).start();
	}

	/*
	 * Méthodes
	 */

	public int getCountdown() {
		return countdown;
	}

	/**
	 * True when p is either of the two participants, compared with Player.equals.
	 */
	public boolean isInExchange(Player p) {

		if(!p1Data.getPlayer().equals(p) && !p2Data.getPlayer().equals(p)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns null when p takes no part in this exchange.
	 */
	public Player getOtherPlayer(Player p) {

		if(p.equals(p1Data.getPlayer())) {
			return p2Data.getPlayer();
		} else if(p.equals(p2Data.getPlayer())) {
			return p1Data.getPlayer();
		}
		return null;
	}

	public List<Player> getPlayers() {

		ArrayList<Player> list = new ArrayList<>();
		list.add(p1Data.getPlayer());
		list.add(p2Data.getPlayer());
		return list;
	}

	/**
	 * Returns null when p takes no part in this exchange.
	 */
	public PlayerExchangeData getPlayerExchangeData(Player p) {

		if(p1Data.getPlayer().equals(p)) {
			return p1Data;
		} else if(p2Data.getPlayer().equals(p)) {
			return p2Data;
		}
		return null;
	}

	public void setCountdown(int count) {
		countdown = count;
	}

	/**
	 * Copies the partner's 16 offered items into the right-hand grid of ped's interface, showing a
	 * dark filler for empty slots.
	 */
	public void updateItemsListOnInterface(PlayerExchangeData ped) {

		PlayerExchangeData ped2;
		if(ped.equals(p1Data)) {
			ped2 = p2Data;
		} else {
			ped2 = p1Data;
		}
		// Relies on the partner's list already holding 16 entries from generateItemsList; an empty
		// list makes the get calls below throw IndexOutOfBoundsException.
		ArrayList<ItemStack> itList = new ArrayList<>(ped2.getItemList());

		// Each row of four slots maps to a block of four list entries: slots 23-26 take entries
		// 0-3, 32-35 take 4-7, 41-44 take 8-11 and 50-53 take 12-15.
		for(int i = 23; i < 27 ; i++) {

			if(itList.get(i-23) != null) {
				ped.getInterface().setItem(i, itList.get(i-23));
			} else {
				ped.getInterface().setItem(i, ItemLibrary.INTERFACE_DARK_FULFILLER.getItem(plugin, ped.getPlayer()));
			}
		}

		for(int i = 32; i < 36 ; i++) {

			if(itList.get(i-32+4) != null) {
				ped.getInterface().setItem(i, itList.get(i-32+4));
			} else {
				ped.getInterface().setItem(i, ItemLibrary.INTERFACE_DARK_FULFILLER.getItem(plugin, ped.getPlayer()));
			}
		}

		for(int i = 41; i < 45 ; i++) {

			if(itList.get(i-41+8) != null) {
				ped.getInterface().setItem(i, itList.get(i-41+8));
			} else {
				ped.getInterface().setItem(i, ItemLibrary.INTERFACE_DARK_FULFILLER.getItem(plugin, ped.getPlayer()));
			}
		}

		for(int i = 50; i < 54 ; i++) {

			if(itList.get(i-50+12) != null) {
				ped.getInterface().setItem(i, itList.get(i-50+12));
			} else {
				ped.getInterface().setItem(i, ItemLibrary.INTERFACE_DARK_FULFILLER.getItem(plugin, ped.getPlayer()));
			}
		}

		// The exp and money buttons are drawn only when the matching config option is on.
		if(plugin.getConfig().getBoolean("authorize_exp_exchange")) ped.getInterface().setItem(3, ItemLibrary.EXP_BUTTON.getItem(plugin, ped.getPlayer()));
		if(plugin.getConfig().getBoolean("authorize_money_exchange")) ped.getInterface().setItem(4, ItemLibrary.MONEY_BUTTON.getItem(plugin, ped.getPlayer()));
	}

	/**
	 * Met fin à l'échange dans l'état précisé. Les items de chaque session contenu dans '.getItemList()' ainsi que les xp et la monnaie sont
	 * redistribués en conséquence.
	 * @param isExecuted : true si l'échange est validé et donc exécuté, false sinon.
	 */

	public void conclude(boolean isExecuted) {

		// Removed first so getExchange no longer finds this exchange while the items are being
		// handed out.
		exchangesInProgress.remove(this);

		// The lists are rebuilt from the current interfaces, so what is given out is whatever sits
		// in the offer slots at this moment.
		p1Data.generateItemsList();
		p2Data.generateItemsList();
		// Negative exp or money amounts are raised to 0, so nothing is ever taken from a player
		// here.
		p1Data.setExp(Math.max(p1Data.getExp(), 0));
		p2Data.setExp(Math.max(p2Data.getExp(), 0));
		p1Data.setMoney(Math.max(p1Data.getMoney(), 0));
		p2Data.setMoney(Math.max(p2Data.getMoney(), 0));

		if(isExecuted) {

			for(ItemStack it : p2Data.getItemList()) {
				// Empty slots come back as null and are skipped.
				if(it != null) p1Data.getPlayer().getInventory().addItem(it);
			}
			for(ItemStack it : p1Data.getItemList()) {
				if(it != null) p2Data.getPlayer().getInventory().addItem(it);
			}
			if(plugin.getConfig().getBoolean("authorize_exp_exchange")) {
				// Exp is counted in levels; the float is truncated, so 2.9 offered adds 2 levels.
				p1Data.getPlayer().setLevel((int) (p2Data.getExp()+p1Data.getPlayer().getLevel()));
				p2Data.getPlayer().setLevel((int) (p1Data.getExp()+p2Data.getPlayer().getLevel()));
			}
			if(plugin.getConfig().getBoolean("authorize_money_exchange")) {
				plugin.getEconomy().depositPlayer(p1Data.getPlayer(), p2Data.getMoney());
				plugin.getEconomy().depositPlayer(p2Data.getPlayer(), p1Data.getMoney());
			}

			p1Data.getPlayer().sendMessage(MessageLibrary.EXCHANGE_EXECUTED.getMessage(plugin, p1Data.getPlayer(), p2Data.getPlayer()));
			p2Data.getPlayer().sendMessage(MessageLibrary.EXCHANGE_EXECUTED.getMessage(plugin, p2Data.getPlayer(), p1Data.getPlayer()));

		} else {

			// On cancel every player gets back their own items, levels and money.
			for(ItemStack it : p1Data.getItemList()) {
				if(it != null) p1Data.getPlayer().getInventory().addItem(it);
			}
			for(ItemStack it : p2Data.getItemList()) {
				if(it != null) p2Data.getPlayer().getInventory().addItem(it);
			}
			if(plugin.getConfig().getBoolean("authorize_exp_exchange")) {
				p1Data.getPlayer().setLevel((int) (p1Data.getExp()+p1Data.getPlayer().getLevel()));
				p2Data.getPlayer().setLevel((int) (p2Data.getExp()+p2Data.getPlayer().getLevel()));
			}
			if(plugin.getConfig().getBoolean("authorize_money_exchange")) {
				plugin.getEconomy().depositPlayer(p1Data.getPlayer(), p1Data.getMoney());
				plugin.getEconomy().depositPlayer(p2Data.getPlayer(), p2Data.getMoney());
			}
		}

		// Closing both views ends the exchange on screen after the items have been handed out.
		p1Data.getPlayer().closeInventory();
		p2Data.getPlayer().closeInventory();
	}
}
