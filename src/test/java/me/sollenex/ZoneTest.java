/*
 * Checks the /se zone subcommands and their tab completion, by the messages an op gets and by the
 * zones saved to config.yml, which must survive a restart. The last test calls
 * ExchangeZone.isInZone directly, with each world given as a lambda for World's one method.
 */
package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import me.sollenex.objects.ExchangeZone;

import org.bukkit.Location;
import org.bukkit.World;
import org.junit.jupiter.api.Test;

class ZoneTest extends ServerCase {

	/**
	 * Reads what was written to disk, not what the plugin holds in memory.
	 */
	String config() throws Exception {
		return new String(Files.readAllBytes(new File(folder, "plugins/SecuresExchanges/config.yml").toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void addThenCornerKeepsAZoneInConfig() throws Exception {
		run("join Alice", "Alice op", "Alice /se zone corner");
		assertTrue(got("Alice", "You aren't currently creating an exchange zone"));
		// add starts a zone and corner finishes it; the second corner's x of 10 is saved as x2:
		// 10.0.
		run("Alice /se zone add market trade.send trade.accept", "Alice move 10 70 10", "Alice /se zone corner");
		assertTrue(config().contains("zone_name: market"));
		assertTrue(config().contains("x2: 10.0"));
	}

	@Test
	void listShowsEveryZone() throws Exception {
		zone();
		run("Alice /se zone list");
		assertTrue(got("Alice", "\n§6Exchange zone 'market'"));
	}

	@Test
	void infoRefusesAnUnknownZone() throws Exception {
		zone();
		run("Alice /se zone info nowhere");
		assertTrue(got("Alice", text("command_wrong_zone_name")));
	}

	@Test
	void deleteRemovesAZone() throws Exception {
		zone();
		// The unknown name gets the wrong-zone text, and then market is removed from the saved
		// file.
		run("Alice /se zone delete nowhere", "Alice /se zone delete market");
		assertTrue(got("Alice", text("command_wrong_zone_name")));
		assertFalse(config().contains("market"));
	}

	@Test
	void zonesOutliveARestart() throws Exception {
		zone();
		// start() reuses the same temporary folder, so the new plugin reads the saved zones.
		server.stop();
		start();
		run("join Alice", "Alice op", "Alice /se zone info market");
		assertTrue(got("Alice", "§6Exchange zone 'market'"));
		run("Alice /se zone delete market");
		server.stop();
		start();
		run("join Alice", "Alice op", "Alice /se zone list");
		assertTrue(got("Alice", "No zone found"));
	}

	@Test
	void tabCompletesSubcommandsAndZoneNames() throws Exception {
		zone();
		// The top level offers the four subcommands, zone offers the five zone actions, and delete
		// offers the zone names.
		assertEquals(Arrays.asList("send", "accept", "zone", "help"), server.tabComplete(p("Alice"), "/se "));
		assertEquals(Arrays.asList("info", "list", "add", "corner", "delete"), server.tabComplete(p("Alice"), "/se zone "));
		assertEquals(Arrays.asList("market"), server.tabComplete(p("Alice"), "/se zone delete "));
	}

	@Test
	void isInZoneHasInclusiveBoundsCornersInAnyOrderAndOneWorld() {
		World world = () -> "world";
		// The corners come high first, to show that their order does not matter.
		ExchangeZone zone = new ExchangeZone(null, "z", new Location(world, 10, 70, 10), new Location(world, 0, 64, 0), "s", "a");
		assertTrue(zone.isInZone(new Location(world, 0, 64, 0)));
		assertTrue(zone.isInZone(new Location(world, 10, 70, 10)));
		// A point just past the corner on x is outside, and so is a point inside the box but in
		// another world.
		assertFalse(zone.isInZone(new Location(world, 10.1, 70, 10)));
		assertFalse(zone.isInZone(new Location(() -> "nether", 5, 65, 5)));
	}
}
