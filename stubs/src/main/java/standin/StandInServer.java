// Stand-in host (not a real Minecraft server): loads the plug-in named by plugin.yml, enables
// it, makes the island world "world" with its generator and a plain world "lobby", then plays
// the lines typed on standard input (see README.md) until their end, and disables it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server, PluginManager {
	private final File folder;
	private final Consumer<String> out;
	private final Logger logger = Logger.getAnonymousLogger();
	final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
	private final HashMap<String, PluginCommand> commands = new HashMap<>();
	private final HashMap<String, StandInWorld> worlds = new HashMap<>();
	private final LinkedHashMap<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() { return "console"; }

		@Override
		public void sendMessage(String message) { print("[console] " + message); }

		@Override
		public Server getServer() { return StandInServer.this; }
	};

	/** Each line printed goes to out, with its colour codes. */
	public StandInServer(File folder, Consumer<String> out) {
		this.folder = folder;
		this.out = out;
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) { print("[" + description.getName() + "] " + record.getLevel() + ": " + record.getMessage()); }

			@Override
			public void flush() {}

			@Override
			public void close() {}
		});
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "target/server"), line -> System.out.println(ChatColor.stripColor(line)));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) server.line(line);
		server.stop();
	}

	/** plugin.yml says load: STARTUP, so the plug-in is enabled before the worlds are made. */
	public void start() throws Exception {
		Bukkit.setServer(this);
		for (String name : description.getCommands().keySet()) commands.put(name, new PluginCommand(name));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.onEnable();
		worlds.put("world", new StandInWorld("world", plugin.getDefaultWorldGenerator("world", null)));
		worlds.put("lobby", new StandInWorld("lobby", null));
	}

	public void stop() {
		plugin.onDisable();
	}

	void print(String line) {
		out.accept(line);
	}

	/** Plays one typed line; one it can't read gets a line saying so. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].isEmpty()) return;
		try {
			if (w[0].equals("join")) {
				if (players.containsKey(w[1])) throw new IllegalArgumentException(w[1] + " is online already");
				players.put(w[1], new StandInPlayer(this, w[1], w.length > 2 && w[2].equals("op"), new Location(world("world"), 0.5, 64, 0.5)));
				print("* " + w[1] + " joined");
			} else if (w[0].equals("mob")) {
				callEvent(new CreatureSpawnEvent(location(w, 1)));
			} else if (w[0].equals("look")) {
				Location at = location(w, 1);
				print("* " + at.getWorld().getBlockAt(at));
			} else if (w[0].equals("console") || players.containsKey(w[0])) {
				if (w[1].startsWith("/")) command(w[0].equals("console") ? console : players.get(w[0]), w);
				else act(players.get(w[0]), w);
			} else {
				print("* unknown player or line: " + line);
			}
		} catch (RuntimeException e) {
			print("* can't read '" + line + "': " + e);
		}
	}

	private void command(CommandSender sender, String[] w) {
		String label = w[1].substring(1);
		PluginCommand command = commands.get(label.toLowerCase());
		if (command == null) sender.sendMessage("Unknown command. Type \"/help\" for help.");
		else command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(w, 2, w.length));
	}

	private void act(StandInPlayer player, String[] w) {
		switch (w[1]) {
		case "goto":
			player.walk(location(w, 2));
			break;
		case "perm":
			player.permissions.put(w[2], Boolean.parseBoolean(w[3]));
			break;
		case "hold":
			player.getInventory().setItem(0, new ItemStack(Material.matchMaterial(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			break;
		case "place":
			Block block = block(player, w);
			Material type = Material.matchMaterial(w[5]);
			if (type == null) throw new IllegalArgumentException("no material " + w[5]);
			if (passes(new BlockPlaceEvent(block, player))) block.setType(type);
			break;
		case "break":
			block = block(player, w);
			if (passes(new BlockBreakEvent(block, player))) block.setType(Material.AIR);
			break;
		case "use":
			callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, player.getItemInHand(), block(player, w)));
			print("* " + player.getName() + " has " + player.getInventory());
			break;
		case "void":
			callEvent(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.VOID));
			break;
		default:
			throw new IllegalArgumentException("unknown action " + w[1]);
		}
	}

	private StandInWorld world(String name) {
		StandInWorld world = worlds.get(name);
		if (world == null) throw new IllegalArgumentException("no world " + name);
		return world;
	}

	private Location location(String[] w, int i) {
		return new Location(world(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]), Double.parseDouble(w[i + 3]));
	}

	private Block block(Player player, String[] w) {
		return player.getWorld().getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Handlers are called in the order they were registered, without EventPriority or
		// ignoreCancelled; Bukkit sorts them by priority and skips a cancelled event for
		// ignoreCancelled handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) handlers.add(new Object[] {listener, method});
		}
	}

	private boolean passes(Event event) {
		callEvent(event);
		return !event.isCancelled();
	}

	/** Hands the event to each handler that takes it, then prints whether it was cancelled. */
	@Override
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (ReflectiveOperationException e) {
				// A handler's exception stops the remaining handlers and reaches the catch in
				// line(), which prints it; Bukkit logs it and goes on to the next handler.
				throw new RuntimeException(e.getCause());
			}
		}
		print("* " + event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " let through"));
	}

	@Override
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }

	@Override
	public PluginManager getPluginManager() { return this; }

	@Override
	public Player getPlayer(String name) {
		for (StandInPlayer player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) return player;
		}
		return null;
	}

	@Override
	public Logger getLogger() { return logger; }

	@Override
	public File getWorldContainer() { return folder; }
}
