/*
 * Drives Alice and Bob through trades with the server's action lines, then checks the views,
 * inventories, levels and economy balances that result. Most tests start from trade() in
 * ServerCase, and data(), balance() and item() read back a player's half of the exchange, balance
 * and inventory slot. The cases cover locked clicks, amounts typed in chat, a completed trade,
 * cancellations and guards that hold only while trading.
 */
package me.sollenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.sollenex.objects.Exchange;
import me.sollenex.objects.PlayerExchangeData;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ExchangeTest extends ServerCase {

	PlayerExchangeData data(String name) {
		return Exchange.getExchange(p(name)).getPlayerExchangeData(p(name));
	}

	double balance(String name) {
		return plugin.getEconomy().getBalance(p(name));
	}

	Material item(String name, int slot) {
		return p(name).getInventory().getItem(slot).getType();
	}

	@Test
	void offeredItemsShowOnThePartnersSideAndOtherSlotsAreLocked() throws Exception {
		trade();
		run("Alice give DIAMOND 3", "Alice click 54", "Alice click 18", "wait 0.5");
		assertEquals(Material.DIAMOND, slot("Bob", 23).getType());
		StandInPlayer alice = p("Alice");
		// click returns false when the plugin cancels it: Alice may not take from Bob's side at 23
		// or from a locked slot such as 9, nor get round the lock with a hotbar swap or
		// shift-move.
		assertFalse(alice.click(23, null));
		assertFalse(alice.click(9, null));
		assertFalse(alice.click(19, InventoryAction.HOTBAR_SWAP));
		assertFalse(alice.click(55, InventoryAction.MOVE_TO_OTHER_INVENTORY));
	}

	@Test
	void expTypedInChatIsCappedAtTheLevelAndAnythingElseGivesNothing() throws Exception {
		trade();
		run("Alice level 10", "Alice click 3");
		// Clicking slot 3 closed Alice's window so she can type an amount in chat, and her answer
		// reopens it.
		assertNull(p("Alice").view);
		run("Alice chat 25");
		assertNotNull(p("Alice").view);
		// She asked for 25 levels but has 10, so the offer is capped at 10 and those levels leave
		// her.
		assertEquals(10, data("Alice").getExp());
		assertEquals(0, p("Alice").getLevel());
		run("Alice click 3", "Alice chat -5");
		assertEquals(0, data("Alice").getExp());
		run("Alice click 3", "Alice chat lots");
		assertEquals(0, data("Alice").getExp());
		// Negative or non-numeric answers offer nothing, and the 10 levels held in the offer have
		// come back.
		assertEquals(10, p("Alice").getLevel());
	}

	@Test
	void moneyTypedInChatIsCappedAtTheBalanceInWholeUnits() throws Exception {
		trade();
		run("Alice money 12.7", "Alice click 4", "Alice chat 20");
		// Asking for 20 with a balance of 12.7 caps the offer at the balance, cut to whole units:
		// 12, leaving 0.7.
		assertEquals(12, data("Alice").getMoney());
		assertEquals(0.7, balance("Alice"), 1e-9);
	}

	@Test
	void validatingTwiceHandsItemsLevelsAndMoneyOver() throws Exception {
		trade();
		run("Alice give DIAMOND 2", "Alice click 54", "Alice click 18", "Bob level 7", "Bob click 3", "Bob chat 5",
				"Alice money 20", "Alice click 4", "Alice chat 8", "Alice click 0", "wait 0.2");
		assertEquals(Material.GLOWSTONE, slot("Bob", 8).getType());
		run("Bob click 0");
		assertEquals(Material.ENDER_EYE, slot("Alice", 6).getType());
		run("Alice click 0", "Bob click 0");
		assertEquals(Material.MINECART, slot("Bob", 6).getType());
		run("wait 6.5");
		assertNull(p("Alice").view);
		assertEquals(Material.DIAMOND, item("Bob", 0));
		// Alice ends with Bob's 5 levels and Bob with 7 - 5 = 2; Alice keeps 20 - 8 = 12 money and
		// Bob gets the 8.
		assertEquals(5, p("Alice").getLevel());
		assertEquals(2, p("Bob").getLevel());
		assertEquals(12, balance("Alice"), 1e-9);
		assertEquals(8, balance("Bob"), 1e-9);
	}

	@Test
	void tooFewFreeSlotsCancelsAndGivesEachOfferBack() throws Exception {
		trade();
		for (int i = 0; i < 36; i++) run("Alice give DIRT 1");
		// Bob offers two diamonds from two slots while Alice's inventory holds the 36 dirt, so she
		// lacks room once both have validated twice.
		run("Bob give DIAMOND 1", "Bob give DIAMOND 1", "Bob click 54", "Bob click 18", "Bob click 55", "Bob click 19",
				"Alice click 54", "Alice click 18", "Alice click 0", "Bob click 0", "Alice click 0", "Bob click 0", "wait 6.5");
		assertTrue(got("Alice", text("exchange_cancel_player_not_enough_slots")));
		assertTrue(got("Bob", "Alice lacks free inventory slots."));
		assertEquals(Material.DIRT, item("Alice", 0));
		assertEquals(Material.DIAMOND, item("Bob", 1));
	}

	@Test
	void cancelGivesItemsLevelsAndMoneyBack() throws Exception {
		trade();
		// Alice offers diamonds, 3 of her 4 levels and 6 of her 10 money, and Bob one dirt;
		// Alice's click on slot 1 then cancels.
		run("Alice give DIAMOND 2", "Alice click 54", "Alice click 18", "Alice level 4", "Alice click 3", "Alice chat 3",
				"Alice money 10", "Alice click 4", "Alice chat 6", "Bob give DIRT 1", "Bob click 54", "Bob click 18", "Alice click 1");
		assertNull(p("Bob").view);
		assertTrue(got("Bob", text("exchange_cancel_partner_choice")));
		assertEquals(Material.DIAMOND, item("Alice", 0));
		assertEquals(Material.DIRT, item("Bob", 0));
		assertEquals(4, p("Alice").getLevel());
		assertEquals(10, balance("Alice"), 1e-9);
	}

	@Test
	void walkingTooFarClosingOrQuittingCancels() throws Exception {
		trade();
		run("Bob move 2 64 2");
		assertNotNull(p("Alice").view);
		// Bob is still in the zone but sqrt(81 + 36 + 81), about 14.07 blocks, from Alice at 1 64
		// 1, against about 1.41 at 2 64 2.
		run("Bob move 10 70 10");
		assertNull(p("Alice").view);
		run("Bob move 2 64 2", "Alice /ses Bob", "Bob /sea Alice", "Bob close");
		assertNull(p("Alice").view);
		run("Alice /ses Bob", "Bob /sea Alice", "quit Bob");
		assertNull(p("Alice").view);
		assertEquals(3, messages("Alice").stream().filter(text("exchange_cancel_partner_choice")::equals).count());
	}

	@Test
	void guardsHoldOnlyDuringAnExchange() throws Exception {
		zone();
		StandInPlayer alice = p("Alice");
		// Before trading, all four actions go through; && stops at the first refusal.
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
