// Stand-in for a Minecraft server's player: where they stand, their level, permissions,
// 36-slot inventory, open view and cursor, and the actions that fire the server's events.
package standin;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {

	private final String name;
	private Location location;
	private int level;
	final Set<String> permissions = new HashSet<>();
	boolean op;
	boolean online;
	private final StandInInventory inventory = new StandInInventory(36, "inventory");
	/** The open window, or null. */
	public StandInInventory view;
	public ItemStack cursor;
	/** Every message the player got, in order. */
	public final List<String> messages = new CopyOnWriteArrayList<>();

	StandInPlayer(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String node) {
		// An op holds every node here; Bukkit's ops lack nodes whose default is false.
		return op || permissions.contains(node);
	}

	@Override
	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView openInventory(Inventory top) {
		StandInServer.onMainThread("inventory open");
		view = (StandInInventory) top;
		return new InventoryView() {
			@Override
			public Inventory getTopInventory() {
				return top;
			}
		};
	}

	@Override
	public void closeInventory() {
		StandInServer.onMainThread("inventory close");
		if (view == null) return;
		view = null;
		if (cursor != null) inventory.addItem(cursor);
		cursor = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this));
	}

	private static boolean passes(Event event) {
		Bukkit.getPluginManager().callEvent(event);
		return !((Cancellable) event).isCancelled();
	}

	/**
	 * A click on a raw slot of the open view: 0 to 53 the window, 54 + i the inventory's slot i.
	 * Unless a listener cancels it, PICKUP_ALL takes the slot's item onto the cursor and PLACE_ALL
	 * puts the cursor into the empty slot; other actions change nothing here.
	 */
	public boolean click(int rawSlot, InventoryAction action) {
		if (view == null) return false;
		StandInInventory inv = rawSlot < view.slots.length ? view : inventory;
		int slot = rawSlot < view.slots.length ? rawSlot : rawSlot - view.slots.length;
		if (action == null) action = cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.PLACE_ALL;
		if (!passes(new InventoryClickEvent(this, rawSlot, action))) return false;
		if (action == InventoryAction.PICKUP_ALL && cursor == null) {
			cursor = inv.getItem(slot);
			inv.setItem(slot, null);
		} else if (action == InventoryAction.PLACE_ALL && inv.getItem(slot) == null) {
			inv.setItem(slot, cursor);
			cursor = null;
		}
		return true;
	}

	/**
	 * Says something in chat; as on a server, the event comes on a chat thread. Unless a listener
	 * cancels it, every online player reads it.
	 */
	public boolean chat(String text) throws InterruptedException {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, text);
		Thread chatThread = new Thread(() -> Bukkit.getPluginManager().callEvent(event));
		chatThread.start();
		chatThread.join();
		if (event.isCancelled()) return false;
		// The text goes, as typed, to all online players; Bukkit formats it for the event's
		// recipients.
		for (Player p : Bukkit.getOnlinePlayers()) p.sendMessage("<" + name + "> " + text);
		return true;
	}

	/** Walks to a place; if a listener cancels the move, the player goes back. */
	public boolean move(double x, double y, double z) {
		Location from = location;
		// Listeners already see the new place through getLocation; on Bukkit it is still the old
		// one.
		location = new Location(from.getWorld(), x, y, z);
		if (passes(new PlayerMoveEvent(this))) return true;
		location = from;
		return false;
	}

	public boolean teleport(double x, double y, double z) {
		if (!passes(new PlayerTeleportEvent(this))) return false;
		location = new Location(location.getWorld(), x, y, z);
		return true;
	}

	public boolean pickup(ItemStack item) {
		if (!passes(new EntityPickupItemEvent(this))) return false;
		inventory.addItem(item);
		return true;
	}

	public boolean hit() {
		return passes(new BlockDamageEvent(this));
	}
}
