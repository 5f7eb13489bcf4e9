// Stand-in for the Minecraft server (not the real Bukkit): loads the plug-in from plugin.yml and
// holds its players, ops, listeners and scheduled tasks; runs commands, clicks and ticks.
// Each org.bukkit.craftbukkit.<version>.CraftServer extends it to report its version tag.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
	private PrintStream out;
	private JavaPlugin plugin;
	private long currentTick;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Set<String> ops = new HashSet<String>();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	public final List<String> broadcasts = new ArrayList<String>();
	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("[CONSOLE] " + message);
		}

		public boolean hasPermission(Permission permission) {
			return true;
		}

		public Server getServer() {
			return Server.this;
		}
	};

	/**
	 * Starts the server of a version tag (v1_8_R1 ... v1_12_R1) in a folder: reads plugin.yml,
	 * creates its main class with its data folder in plugins/, and enables it.
	 */
	public static Server start(String version, File folder, PrintStream out) throws ReflectiveOperationException {
		Server server = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getDeclaredConstructor().newInstance();
		server.out = out;
		Bukkit.server = server;
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		server.plugin = JavaPlugin.load(description, new File(folder, "plugins"));
		server.plugin.onEnable();
		return server;
	}

	public void stop() {
		plugin.onDisable();
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}

	public void print(String line) {
		out.println(line);
	}

	public Player join(String name) {
		Player player = new Player(this, name);
		players.put(name, player);
		print(name + " joined the game");
		return player;
	}

	/** The player of that exact name, else the first whose name starts with it, ignoring case. */
	public Player getPlayer(String name) {
		// Here an exact match is case-sensitive and the first prefix match in join order wins;
		// Bukkit ignores case for exact names and picks the prefix match closest in length.
		if (players.containsKey(name)) {
			return players.get(name);
		}
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				return player;
			}
		}
		return null;
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public World getWorld() {
		return world;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void broadcastMessage(String message) {
		broadcasts.add(message);
		print("[Broadcast] " + message);
	}

	/**
	 * Runs a command line without its '/': say and op for the console and ops, else the command of
	 * plugin.yml of that name; when the plug-in returns false, the sender gets its usage line.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		boolean admin = !(sender instanceof Player) || ((Player) sender).isOp();
		if (admin && label.equals("say") && args.length > 0) {
			broadcastMessage(commandLine.trim().substring(4).trim());
			return true;
		}
		if (admin && label.equals("op") && args.length == 1) {
			ops.add(args[0]);
			sender.sendMessage("Made " + args[0] + " a server operator");
			return true;
		}
		Map<String, Object> command = plugin.getDescription().getCommands().get(label);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		if (!plugin.onCommand(sender, new Command(label), label, args)) {
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", label));
		}
		return true;
	}

	/**
	 * A click in the chest the player has open. A click that no handler cancels takes the item out
	 * of the chest into the player's inventory.
	 */
	public void click(Player player, int slot, boolean shiftClick) {
		Inventory chest = player.getOpenInventory();
		if (chest == null) {
			print(player.getName() + " has no chest open");
			return;
		}
		ItemStack item = chest.getItem(slot);
		InventoryClickEvent event = new InventoryClickEvent(player, chest, slot, shiftClick, item == null ? new ItemStack(Material.AIR) : item);
		pluginManager.callEvent(event);
		if (!event.isCancelled() && item != null && chest.getItem(slot) == item) {
			chest.clear(slot);
			player.getInventory().addItem(item);
		}
	}

	public long getCurrentTick() {
		return currentTick;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/** Runs that many server ticks, each running the tasks due then. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if (!task.tick(currentTick)) {
					tasks.remove(task);
				}
			}
		}
	}
}
