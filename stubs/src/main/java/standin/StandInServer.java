// Stand-in for a Minecraft server, to start and try a Bukkit plugin without one: one world, the
// players that join it, the plugin loaded from its jar (or, in tests, the classpath) by its
// plugin.yml, and, unless started without, Vault with an in-memory economy. It plays players'
// actions, read one a line; main reads them from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler {

	private final File pluginsFolder;
	private final World world = () -> "world";
	private final Logger logger = Logger.getLogger("Minecraft");
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private StandInEconomy economy;
	/** The server's main thread, the one that made it and plays the actions, and its pending tasks. */
	private final Thread mainThread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
	/** Every message the console got, in order. */
	public final List<String> consoleMessages = new CopyOnWriteArrayList<>();
	public final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(message);
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server in the given folder; bStats is turned off there through its own config file. */
	public StandInServer(File folder) throws IOException {
		pluginsFolder = new File(folder, "plugins");
		File bStats = new File(pluginsFolder, "bStats/config.yml");
		if (!bStats.exists()) {
			bStats.getParentFile().mkdirs();
			Files.write(bStats.toPath(), "enabled: false\n".getBytes(StandardCharsets.UTF_8));
		}
		Bukkit.setServer(this);
	}

	/**
	 * Loads and enables the plugin whose plugin.yml the class loader holds. With economy, Vault and
	 * an in-memory economy plugin, named as the plugin's config.yml names it, come first.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader, boolean withEconomy) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		if (withEconomy) {
			File config = new File(pluginsFolder, description.getName() + "/config.yml");
			Map<String, Object> map;
			try (InputStream in = config.exists() ? new FileInputStream(config) : loader.getResourceAsStream("config.yml")) {
				map = new Yaml().load(in);
			}
			// Vault, a plugin of another maker's, with no behaviour of its own here
			enable(new JavaPlugin() {
			}, new PluginDescriptionFile("Vault", "1.0", JavaPlugin.class.getName()), loader);
			economy = new StandInEconomy();
			enable(economy, new PluginDescriptionFile(String.valueOf(map.get("economy_plugin_name")), "1.0", StandInEconomy.class.getName()), loader);
			register(Economy.class, economy, economy, ServicePriority.Normal);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		enable(plugin, description, loader);
		return plugin;
	}

	private void enable(JavaPlugin plugin, PluginDescriptionFile description, ClassLoader loader) {
		plugin.init(this, description, new File(pluginsFolder, description.getName()), loader);
		plugins.put(description.getName(), plugin);
		plugin.setEnabled(true);
	}

	/**
	 * Bukkit's disable also cancels the plugin's tasks and drops its services and listeners; here
	 * its services stay registered and its queued tasks still run, and only callEvent skips its
	 * handlers.
	 */
	public void disablePlugin(String name) {
		JavaPlugin plugin = plugins.get(name);
		if (plugin == null || !plugin.isEnabled()) return;
		plugin.setEnabled(false);
		callEvent(new PluginDisableEvent(plugin));
	}

	/** Disables every plugin, the last loaded first. */
	public void stop() {
		List<String> names = new ArrayList<>(plugins.keySet());
		Collections.reverse(names);
		for (String name : names) disablePlugin(name);
	}

	public StandInPlayer player(String name) {
		return players.get(name);
	}

	public StandInPlayer join(String name) {
		StandInPlayer p = players.get(name);
		if (p == null) players.put(name, p = new StandInPlayer(name, new Location(world, 0, 64, 0)));
		p.online = true;
		callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void quit(String name) {
		StandInPlayer p = players.get(name);
		callEvent(new PlayerQuitEvent(p));
		p.online = false;
	}

	/**
	 * Only the names under commands in plugin.yml are found, not the aliases or the plugin:command
	 * form that Bukkit also accepts.
	 */
	private PluginCommand command(String label) {
		for (JavaPlugin plugin : plugins.values()) {
			if (plugin.isEnabled() && plugin.getCommand(label) != null) return plugin.getCommand(label);
		}
		return null;
	}

	/** Runs a typed command line such as "/se zone list". */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.substring(1).split(" ");
		PluginCommand command = command(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			command.execute(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
		}
	}

	/** The completions offered for a partly typed command line, its last word possibly empty. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.substring(1).split(" ", -1);
		PluginCommand command = command(words[0].toLowerCase());
		if (command == null) return new ArrayList<>();
		return command.tabComplete(sender, words[0].toLowerCase(), Arrays.copyOfRange(words, 1, words.length));
	}

	/** Plays one action line (see the README), then a tick; returns false once the server stops. */
	public boolean act(String line) throws InterruptedException {
		boolean running = play(line);
		tick();
		return running;
	}

	/** A tick of the main thread: runs the tasks handed to it until now. */
	private void tick() {
		for (int n = tasks.size(); n > 0; n--) {
			try {
				tasks.poll().run();
			} catch (RuntimeException e) {
				logger.log(Level.WARNING, "A task generated an exception", e);
			}
		}
	}

	/** Like a server, refuses a plugin's change to players or inventories off the main thread. */
	static void onMainThread(String what) {
		if (Thread.currentThread() != ((StandInServer) Bukkit.getServer()).mainThread) throw new IllegalStateException("Asynchronous " + what + "!");
	}

	private boolean play(String line) throws InterruptedException {
		String[] w = line.split(" ", 3);
		String rest = w.length > 2 ? w[2] : "";
		switch (w[0]) {
		case "stop":
			stop();
			return false;
		case "wait":
			// The main thread ticks every 50 ms meanwhile.
			long end = System.currentTimeMillis() + (long) (Double.parseDouble(w[1]) * 1000);
			while (System.currentTimeMillis() < end) {
				Thread.sleep(50);
				tick();
			}
			return true;
		case "join":
			join(w[1]);
			return true;
		case "quit":
			quit(w[1]);
			return true;
		case "disable":
			disablePlugin(w[1]);
			return true;
		case "console":
			dispatch(console, line.substring(w[0].length() + 1));
			return true;
		default:
		}
		StandInPlayer p = players.get(w[0]);
		if (p == null || !p.online || w.length < 2) {
			System.out.println("Not understood (no such online player?): " + line);
			return true;
		}
		if (w[1].startsWith("/")) {
			dispatch(p, line.substring(w[0].length() + 1));
			return true;
		}
		String[] a = rest.split(" ");
		boolean done = true;
		switch (w[1]) {
		case "tab":
			System.out.println(tabComplete(p, rest));
			break;
		case "click":
			done = p.click(Integer.parseInt(a[0]), a.length > 1 ? InventoryAction.valueOf(a[1]) : null);
			break;
		case "close":
			p.closeInventory();
			break;
		case "chat":
			done = p.chat(rest);
			break;
		case "move":
			done = p.move(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			break;
		case "teleport":
			done = p.teleport(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			break;
		case "pickup":
			done = p.pickup(new ItemStack(Material.valueOf(a[0]), Integer.parseInt(a[1])));
			break;
		case "hit":
			done = p.hit();
			break;
		case "give":
			p.getInventory().addItem(new ItemStack(Material.valueOf(a[0]), Integer.parseInt(a[1])));
			break;
		case "level":
			p.setLevel(Integer.parseInt(a[0]));
			break;
		case "money":
			economy.setBalance(p, Double.parseDouble(a[0]));
			break;
		case "perm":
			p.permissions.add(a[0]);
			break;
		case "op":
			p.op = true;
			break;
		case "show":
			show(p);
			break;
		default:
			System.out.println("Not understood: " + line);
		}
		if (!done) System.out.println("(" + w[0] + " " + w[1] + ": cancelled)");
		return true;
	}

	private void show(StandInPlayer p) {
		Location l = p.getLocation();
		System.out.println(p.getName() + ": level " + p.getLevel() + ", balance " + (economy == null ? "-" : economy.getBalance(p))
				+ ", at " + l.getX() + " " + l.getY() + " " + l.getZ() + (p.cursor == null ? "" : ", cursor " + p.cursor));
		ItemStack[] inventory = p.getInventory().getStorageContents();
		for (int i = 0; i < inventory.length; i++) if (inventory[i] != null) System.out.println("  inventory " + i + ": " + inventory[i]);
		if (p.view == null) return;
		System.out.println("  window '" + p.view.title + "':");
		for (int i = 0; i < p.view.slots.length; i++) System.out.println("  " + i + ": " + (p.view.slots[i] == null ? "-" : p.view.slots[i]));
	}

	// Server

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		List<Player> online = new ArrayList<>();
		for (StandInPlayer p : players.values()) if (p.online) online.add(p);
		return online;
	}

	@Override
	public Player getPlayer(String name) {
		// Only a full name, ignoring case, matches here; Bukkit also finds an online player by the
		// start of the name.
		for (Player p : getOnlinePlayers()) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	@Override
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public String getName() {
		return "StandIn";
	}

	@Override
	public String getVersion() {
		return "stand-in (Bukkit API 1.13)";
	}

	@Override
	public boolean getOnlineMode() {
		// Fixed at false, where Bukkit reports the server's online-mode setting.
		return false;
	}

	// PluginManager: handlers hear the events of exactly their parameter's class.

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned, so a private or protected handler is never registered,
		// whereas Bukkit also reads declared methods; nor is a disabled plugin refused, where
		// Bukkit throws IllegalPluginAccessException.
		for (Method m : listener.getClass().getMethods()) {
			EventHandler eh = m.getAnnotation(EventHandler.class);
			if (eh != null && m.getParameterTypes().length == 1) handlers.add(new Object[] { eh.priority(), listener, m, plugin });
		}
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (Object[] h : handlers) {
				Method m = (Method) h[2];
				// Cancelled events reach every matching handler here, whereas Bukkit skips
				// handlers marked ignoreCancelled.
				if (h[0] != priority || m.getParameterTypes()[0] != event.getClass() || !((Plugin) h[3]).isEnabled()) continue;
				try {
					m.invoke(h[1], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) h[3]).getName(), e);
				}
			}
		}
	}

	// ServicesManager

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// One provider is kept per service, the last registered replacing any before it, whereas
		// Bukkit keeps them all and hands out the one of highest priority.
		services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	// BukkitScheduler: a task runs on the main thread at its next tick.

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		// No check that the plugin is enabled, whereas Bukkit throws for a disabled one.
		tasks.add(task);
		return new BukkitTask() {
		};
	}

	/** Arguments: the plugin jar, then optionally the server folder (server/) and --no-economy. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
		String folder = "server";
		boolean withEconomy = true;
		for (int i = 1; i < args.length; i++) {
			if (args[i].equals("--no-economy")) withEconomy = false;
			else folder = args[i];
		}
		StandInServer server = new StandInServer(new File(folder));
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader());
		server.loadPlugin(loader, withEconomy);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		boolean running = true;
		while (running && (line = in.readLine()) != null) {
			if (line.trim().isEmpty()) continue;
			System.out.println("> " + line);
			try {
				running = server.act(line);
			} catch (RuntimeException e) {
				System.out.println("Not understood (" + e + "): " + line);
			}
		}
		if (running) server.stop();
		System.exit(0);
	}
}
