// Stand-in for the Bukkit server, not the real one: loads the plugin from ./plugins through plugin.yml and lets a console play the players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ScoreboardManager scoreboardManager = new ScoreboardManager();
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final CommandSender console = message -> print("[console] " + message);
	private JavaPlugin plugin;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		server.reload();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			server.run(line);
		}
		server.disable();
	}

	public void print(String message) {
		out.println(message.replaceAll("§.", ""));
	}

	private void disable() {
		if (plugin != null) {
			plugin.onDisable();
		}
		pluginManager.clearPlugins();
		scheduler.cancelTasks(plugin);
		commands.clear();
		plugin = null;
	}

	@SuppressWarnings("unchecked")
	public void reload() throws Exception {
		disable();
		File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		// Only the first jar under plugins is used, or the class path when there is none; Bukkit
		// loads every plugin jar in that folder.
		ClassLoader loader = jars == null || jars.length == 0 ? getClass().getClassLoader()
				: new URLClassLoader(new URL[] { jars[0].toURI().toURL() }, getClass().getClassLoader());
		InputStream in = loader.getResourceAsStream("plugin.yml");
		if (in == null) {
			return;
		}
		Map<String, Object> yml = new Yaml().load(in);
		((Map<String, Object>) yml.get("commands")).keySet().forEach(name -> commands.put(name.toLowerCase(), new Command(name)));
		String name = (String) yml.get("name");
		File dataFolder = new File(folder, "plugins/" + name);
		dataFolder.mkdirs();
		plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, dataFolder);
		pluginManager.addPlugin(name, plugin);
		plugin.onLoad();
		plugin.onEnable();
	}

	public void run(String line) {
		String[] a = line.trim().split("\\s+");
		Player player = a.length > 1 ? players.get(a[1]) : null;
		try {
			switch (a[0]) {
			case "join" -> join(a[1], a[2]);
			case "quit" -> quit(player);
			case "move" -> player.move(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
			case "op" -> player.setOp(true);
			case "cmd" -> getPluginCommand(a[2]).execute(player, a[2], Arrays.copyOfRange(a, 3, a.length));
			case "tab" -> print("tab " + getPluginCommand(a[2]).tabComplete(player, a[2], new String[] { a.length > 3 ? a[3] : "" }));
			case "give" -> {
				ItemStack item = new ItemStack(Material.valueOf(a[2]), Integer.parseInt(a[3]));
				if (a.length == 4) {
					player.getInventory().addItem(item);
				} else if (a[4].equals("ender")) {
					player.getEnderChest().addItem(item);
				} else {
					player.setItemOnCursor(item);
				}
			}
			case "open" -> print(call(new InventoryOpenEvent(player)) ? "open cancelled" : "inventory opened");
			case "click" -> {
				int slot = Integer.parseInt(a[2]);
				ItemStack item = player.getInventory().getItem(slot);
				if (call(new InventoryClickEvent(player, item))) {
					print("click cancelled");
				} else {
					player.getInventory().setItem(slot, null);
					player.setItemOnCursor(item);
					print("cursor " + player.getItemOnCursor());
				}
			}
			case "inv" -> print("inventory " + player.getInventory() + " ender " + player.getEnderChest() + " cursor " + player.getItemOnCursor());
			case "block" -> print("block " + world.getBlockAt(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
			case "teams" -> scoreboardManager.getMainScoreboard().getTeams().forEach(team -> print(team.toString()));
			case "tick" -> scheduler.tick(Long.parseLong(a[1]));
			case "reload" -> reload();
			default -> print("unknown line: " + line);
			}
		} catch (Exception e) {
			print("error: " + e);
		}
	}

	private boolean call(Event event) {
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	private void join(String name, String host) throws Exception {
		InetAddress address = InetAddress.getByAddress(host, new byte[] { 127, 0, 0, 1 });
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		// Called on this thread and followed directly by PlayerJoinEvent; Bukkit fires this event
		// off the main thread, with a PlayerLoginEvent in between.
		AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name, address, uuid);
		pluginManager.callEvent(login);
		if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			print(name + " refused: " + login.getKickMessage());
			return;
		}
		Player player = new Player(name, uuid, new InetSocketAddress(address, 25565), new Location(world, 0, 64, 0));
		players.put(name, player);
		PlayerJoinEvent join = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(join);
		announce(join.getJoinMessage());
	}

	public void quit(Player player) {
		if (players.remove(player.getName()) != null) {
			PlayerQuitEvent quit = new PlayerQuitEvent(player, player.getName() + " left the game");
			pluginManager.callEvent(quit);
			announce(quit.getQuitMessage());
		}
	}

	private void announce(String message) {
		if (message != null && !message.isEmpty()) {
			print("* " + message);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	/**
	 * Case-sensitive map lookup, unlike Bukkit, whose getPlayerExact ignores case.
	 */
	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	/**
	 * Exact name only; Bukkit's getPlayer also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player getPlayer(UUID uuid) {
		return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public CommandSender getConsoleSender() {
		return console;
	}
}
