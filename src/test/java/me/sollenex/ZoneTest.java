package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ZoneTest extends ServerCase {

	@Test
	void zonesOutliveARestart() throws Exception {
		zone();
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
}
