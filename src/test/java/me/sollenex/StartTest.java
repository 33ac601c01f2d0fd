package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class StartTest extends ServerCase {

	@Test
	void loadsWritesConfigAndAnswersSe() throws Exception {
		assertTrue(new File(folder, "plugins/SecuresExchanges/config.yml").isFile());
		run("join Alice", "Alice /se", "console /se");
		assertTrue(messages("Alice").get(0).contains("Secured exchanges plugin"));
		assertEquals("You can't use /se via command blocks or console.", server.consoleMessages.get(0));
	}
}
