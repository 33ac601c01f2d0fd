/*
 * Checks the /ses and /sea trade requests and their /se send and /se accept forms: who may send or
 * accept, where both players must stand and how far apart, and that a new request replaces the old
 * one.
 */
package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TradeRequestTest extends ServerCase {

	@Test
	void sendIsRefusedUnlessTheSenderMayAskInAZoneAndANewRequestReplacesTheOld() throws Exception {
		zone();
		// Nobody is offline and Bob cannot ask himself; Carol at 50 64 50 is outside market, and
		// at 2 64 2 she is inside it but lacks trade.send.
		run("Bob /ses Nobody", "Bob /ses Bob", "join Carol", "Carol move 50 64 50", "Carol /ses Bob", "Carol move 2 64 2", "Carol /ses Bob");
		assertTrue(got("Bob", text("command_offline_target")));
		assertTrue(got("Bob", text("command_player_trade_with_himself")));
		assertTrue(got("Carol", text("command_out_of_zone")));
		assertTrue(got("Carol", "You need trade.send to send trade requests in market."));
		assertFalse(got("Bob", "Carol wants to trade with you"));
		// Alice's request to Carol replaces the one to Bob, so Bob's accept finds none.
		run("Alice /ses Bob", "Alice /ses Carol", "Bob /sea Alice");
		assertTrue(got("Alice", text("command_cancel_others_demands")));
		assertTrue(got("Bob", "Alice has not sent you a trade request."));
	}

	@Test
	void acceptIsRefusedWithoutARequestOrOutsideTheSameZone() throws Exception {
		zone();
		run("Alice move 100 64 100", "Alice /se zone add far trade.send trade.accept", "Alice move 110 70 110", "Alice /se zone corner",
				"Alice move 1 64 1", "Bob /sea Nobody", "Bob /sea Bob", "Bob /sea Alice");
		assertTrue(got("Bob", text("command_offline_target")));
		assertTrue(got("Bob", text("command_player_trade_with_himself")));
		assertTrue(got("Bob", "Alice has not sent you a trade request."));
		// Bob at 50 64 50 is in no zone; at 105 64 105 he is in far while Alice is in market.
		run("Alice /ses Bob", "Bob move 50 64 50", "Bob /sea Alice", "Bob move 105 64 105", "Bob /sea Alice");
		assertTrue(got("Bob", text("command_out_of_zone")));
		assertTrue(got("Alice", "You and Bob are not in the same exchange zone."));
		run("join Carol", "Alice /ses Carol", "Carol /sea Alice");
		assertTrue(got("Carol", "You need trade.accept to accept trade requests in market."));
		assertNull(p("Alice").view);
	}

	@Test
	void acceptReachesExactlyTheMaximumDistance() throws Exception {
		// Set in the loaded config before any request, so the test relies on the limit being read
		// when a request is accepted.
		plugin.getConfig().set("max_distance_between_players", 5);
		zone();
		run("Alice move 0 64 5.1", "Alice /ses Bob", "Bob /sea Alice");
		assertTrue(got("Bob", "You are too far from Alice to trade."));
		assertNull(p("Bob").view);
		// 5.1 is over the limit of 5 and is refused, while exactly 5 is allowed, so the bound is
		// inclusive.
		run("Alice move 0 64 5", "Alice /ses Bob", "Bob /sea Alice");
		assertNotNull(p("Bob").view);
	}

	@Test
	void seSendAndSeAcceptOpenTheWindow() throws Exception {
		zone();
		run("Alice /se send", "Alice /se send Bob", "Bob /se accept Alice");
		assertTrue(messages("Alice").contains(text("command_invalid_usage")));
		assertNotNull(p("Alice").view);
		assertNotNull(p("Bob").view);
	}
}
