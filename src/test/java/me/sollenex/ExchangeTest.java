package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ExchangeTest extends ServerCase {

	@Test
	void guardsHoldOnlyDuringAnExchange() throws Exception {
		zone();
		StandInPlayer alice = p("Alice");
		assertTrue(alice.pickup(new ItemStack(Material.DIRT, 1)) && alice.teleport(2, 64, 2) && alice.hit() && alice.chat("hi"));
		run("Alice /ses Bob", "Bob /sea Alice");
		assertFalse(alice.pickup(new ItemStack(Material.DIRT, 1)));
		assertFalse(alice.teleport(3, 64, 3));
		assertFalse(alice.hit());
		assertFalse(alice.chat("hello"));
		assertTrue(got("Bob", "<Alice> hi"));
		assertFalse(got("Bob", "<Alice> hello"));
	}
}
