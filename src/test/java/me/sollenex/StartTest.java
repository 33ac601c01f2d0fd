/*
 * Checks start-up and shutdown: the config file written on load, the /se answer to a player and to
 * the console, the exchange window without an economy, and that stopping the server or disabling
 * the economy plugin ends running trades.
 */
package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class StartTest extends ServerCase {

	@Test
	void loadsWritesConfigAndAnswersSe() throws Exception {
		assertTrue(new File(folder, "plugins/SecuresExchanges/config.yml").isFile());
		run("join Alice", "Alice /se", "console /se");
		assertTrue(messages("Alice").get(0).contains("Secured exchanges plugin"));
		assertEquals("You can't use /se via command blocks or console.", server.consoleMessages.get(0));
	}

	@Test
	void withoutVaultMoneyExchangeIsOff() throws Exception {
		// Restarts without the economy plugin in the same temporary folder, so only the economy
		// differs.
		server.stop();
		start(false);
		trade();
		run("wait 0.5");
		assertFalse(plugin.getConfig().getBoolean("authorize_money_exchange"));
		// Slot 3 still offers experience, while slot 4, where money is offered, shows a grey pane.
		assertEquals(Material.EXPERIENCE_BOTTLE, slot("Alice", 3).getType());
		assertEquals(Material.LIGHT_GRAY_STAINED_GLASS_PANE, slot("Alice", 4).getType());
	}

	@Test
	void stoppingGivesEveryOfferBack() throws Exception {
		trade();
		run("Alice give DIAMOND 1", "Alice click 54", "Alice click 18", "stop");
		assertNull(p("Alice").view);
		assertEquals(Material.DIAMOND, p("Alice").getInventory().getItem(0).getType());
	}

	@Test
	void disablingTheEconomyPluginCancelsEveryExchange() throws Exception {
		trade();
		run("disable " + plugin.getConfig().getString("economy_plugin_name"));
		assertNull(p("Alice").view);
		assertNull(p("Bob").view);
	}

	@Test
	void helpNeedsItsPermission() throws Exception {
		run("join Bob", "Bob /se help", "Bob perm securesexchanges.zone.display.help", "Bob /se help");
		// The first reply, sent before the permission was granted, is the denial text.
		assertEquals(text("command_permission_denied"), messages("Bob").get(0));
		assertTrue(got("Bob", "SECURES EXCHANGES HELP"));
	}
}
