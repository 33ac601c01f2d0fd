package me.sollenex;

import java.io.File;
import java.util.List;

import me.sollenex.main.Main;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * The plugin as the stand-in server loads it from its plugin.yml, driven by the server's action
 * lines (see the README).
 */
abstract class ServerCase {

	/**
	 * One folder per test; a restart within the test reuses it, so the saved config carries over.
	 */
	@TempDir
	File folder;
	StandInServer server;
	Main plugin;

	@BeforeEach
	void start() throws Exception {
		start(true);
	}

	void start(boolean withEconomy) throws Exception {
		server = new StandInServer(folder);
		// false starts it without the economy, as StartTest does.
		plugin = (Main) server.loadPlugin(getClass().getClassLoader(), withEconomy);
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	void run(String... lines) throws InterruptedException {
		for (String line : lines) server.act(line);
	}

	StandInPlayer p(String name) {
		return server.player(name);
	}

	List<String> messages(String name) {
		return p(name).messages;
	}

	/** Whether the player got a message holding this text. */
	boolean got(String name, String part) {
		for (String m : messages(name)) if (m.contains(part)) return true;
		return false;
	}

	String text(String id) {
		// Tests compare against the configured message texts rather than copies of them.
		return plugin.getConfig().getString("text.message." + id);
	}

	ItemStack slot(String name, int slot) {
		return p(name).view.getItem(slot);
	}

	/** Alice (an op) and Bob stand in the zone "market", from 0 64 0 to 10 70 10. */
	void zone() throws InterruptedException {
		// zone add takes the first corner where Alice stands, and zone corner the second at 10 70
		// 10.
		run("join Alice", "join Bob", "Alice op", "Alice /se zone add market trade.send trade.accept", "Alice move 10 70 10",
				"Alice /se zone corner", "Alice move 1 64 1", "Bob perm trade.send", "Bob perm trade.accept");
	}

	/** As zone(), and the two are trading. */
	void trade() throws InterruptedException {
		zone();
		run("Alice /ses Bob", "Bob /sea Alice");
	}
}
