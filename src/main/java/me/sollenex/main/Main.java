/*
 * Plugin entry point. On enable it registers the zone class for config serialization, writes the
 * default config, registers both listeners and three commands, sets each online player as their
 * own target, tries to hook a Vault economy, and starts metrics. On disable it cancels all
 * exchanges. It also fills message templates with player, partner, zone, exp, money and countdown
 * values.
 */
package me.sollenex.main;

import me.sollenex.command.CommandTrade;
import me.sollenex.command.CommandTradeAccept;
import me.sollenex.command.CommandTradeSend;
import me.sollenex.command.PluginTabCompleter;
import me.sollenex.events.EventClickInventory;
import me.sollenex.events.EventsHandler;
import me.sollenex.objects.Exchange;
import me.sollenex.objects.ExchangeZone;

import net.milkbowl.vault.economy.Economy;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Stays null unless setupEconomy succeeds, so getEconomy can return null.
	 */
	private Economy economy = null;

	public Economy getEconomy() {
		return economy;
	}

	public void onEnable() {
		// Classes serializations
		ConfigurationSerialization.registerClass(ExchangeZone.class);
		// Config
		this.saveDefaultConfig();
		// Events
		PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(new EventClickInventory(this), this);
		pm.registerEvents(new EventsHandler(this), this);
		// Commands
		this.getCommand("se").setExecutor(new CommandTrade(this));
		this.getCommand("se").setTabCompleter(new PluginTabCompleter(this));
		this.getCommand("sea").setExecutor(new CommandTradeAccept(this));
		this.getCommand("ses").setExecutor(new CommandTradeSend(this));
		// Covers players already online, who fire no join event at this point.
		for(Player p : Bukkit.getOnlinePlayers()) CommandTradeSend.setTarget(p, p);
		// Vault plugin (and economy) is needed to use the money exchange feathure
		if (this.getConfig().getBoolean("authorize_money_exchange")) {
			if (this.setupEconomy() ) Bukkit.getLogger().info("[SecuresExchanges] Vault and economy plugin loaded successfully. Money exchange feathure enabled.");
			else {
				// This is changed in memory (a zone add or delete saves it too). The money paths shown
				// check this flag before touching the economy, so they never reach a null economy.
				this.getConfig().set("authorize_money_exchange", false);
				Bukkit.getLogger().warning("[SecuresExchanges] Impossible to load Vault or economy plugin (to setup in config.yml). Money exchange disabled.");
			}
		}
		else Bukkit.getLogger().info("[SecuresExchanges] Money exchange disabled (see config).");
		// Metrics (bStats plugin id)
		new Metrics(this, 0);
	}

	public void onDisable() {
		Exchange.cancelAllExchanges();
	}

	/**
	 * Returns false if the Vault plugin is absent, if no Economy provider is registered, or if the
	 * lookup throws.
	 */
	private boolean setupEconomy() {
		if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		try {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) this.economy = economyProvider.getProvider();
		return (economy != null);
		} catch (Exception e) { return false; }
	}

	/**
	 * The player's zone replaces every %send_permission% and %accept_permission% first, so the
	 * partner's zone only fills them when the player has no zone. Exp and countdown need an
	 * exchange; money also needs the config flag, which keeps economy from being used while null.
	 * A placeholder whose data is absent stays in the text as written.
	 */
	private String applyVariables_fullParameters(String s, Player p, Player partner) {
		Exchange ex = Exchange.getExchange(p);
		ExchangeZone exZonePlayer = ExchangeZone.getPlayerZone(this, p);
		String response = s.replace("%player%", p.getDisplayName());

		if (exZonePlayer != null) {
			response = response.replace("%playerZone%", exZonePlayer.getName());
			response = response.replace("%send_permission%", exZonePlayer.getSendPerm());
			response = response.replace("%accept_permission%", exZonePlayer.getAcceptPerm()); }
		if (ex != null) {
			response = response.replace("%playerExp%", String.valueOf(ex.getPlayerExchangeData(p).getExp()));
			response = response.replace("%playerOwnExp%", String.valueOf(p.getLevel()));
			response = response.replace("%countdown%", String.valueOf(ex.getCountdown())); }
		if (ex != null && this.getConfig().getBoolean("authorize_money_exchange")) {
			response = response.replace("%playerMoney%", String.valueOf(ex.getPlayerExchangeData(p).getMoney()));
			response = response.replace("%playerOwnMoney%", String.valueOf(economy.getBalance(p))); }
		if (partner != null) {
			response = response.replace("%partner%", partner.getDisplayName());
			ExchangeZone exZonePartner = ExchangeZone.getPlayerZone(this, partner);
			if (exZonePartner != null) {
				response = response.replace("%partnerZone%", exZonePartner.getName());
				response = response.replace("%send_permission%", exZonePartner.getSendPerm());
				response = response.replace("%accept_permission%", exZonePartner.getAcceptPerm());
			}
			if (ex != null) {
				response = response.replace("%partnerExp%", String.valueOf(ex.getPlayerExchangeData(partner).getExp()));
				response = response.replace("%partnerOwnExp%", String.valueOf(partner.getLevel())); }
			if (ex != null && this.getConfig().getBoolean("authorize_money_exchange")) {
				response = response.replace("%partnerMoney%", String.valueOf(ex.getPlayerExchangeData(partner).getMoney()));
				response = response.replace("%partnerOwnMoney%", String.valueOf(economy.getBalance(partner))); }
		}
		return response;
	}

	/**
	 * The partner is passed explicitly; when it is null, partner placeholders are left unchanged.
	 */
	public String applyVariables(String text, Player p, Player partner) {
		return applyVariables_fullParameters(text, p, partner); }

	/**
	 * The partner comes from the player's exchange; outside an exchange it is null and partner
	 * placeholders remain.
	 */
	public String applyVariables(String text, Player p) {
		Exchange ex = Exchange.getExchange(p);
		if (ex == null) return applyVariables_fullParameters(text, p, null);
		else return applyVariables_fullParameters(text, p, ex.getOtherPlayer(p));
	}
}
