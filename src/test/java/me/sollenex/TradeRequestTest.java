package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TradeRequestTest extends ServerCase {

	@Test
	void seSendAndSeAcceptOpenTheWindow() throws Exception {
		zone();
		run("Alice /se send", "Alice /se send Bob", "Bob /se accept Alice");
		assertTrue(messages("Alice").contains(text("command_invalid_usage")));
		assertNotNull(p("Alice").view);
		assertNotNull(p("Bob").view);
	}
}
