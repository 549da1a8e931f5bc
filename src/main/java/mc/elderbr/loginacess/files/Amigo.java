/*
 * Keeps the Amigo records in amigo.yml in the plugin's data folder, one top-level section per nick
 * with name, uuid, host and, once registered, pw. The constructor creates the file if it is
 * missing and loads it once. Each writer changes that loaded copy and then saves the whole file,
 * so an instance built earlier keeps reading what it loaded. select turns a section into a Players
 * and gives null when the section has no name.
 */
package mc.elderbr.loginacess.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mc.elderbr.loginacess.model.Players;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Amigo {

	private File file = new File(Bukkit.getPluginManager().getPlugin("LoginAcess").getDataFolder(),
			"amigo.yml");
	private FileConfiguration config;
	private String name;

	public Amigo() {

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void save() {

		try {
			config.options().copyDefaults(true);
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes name, uuid and host but leaves pw alone, so re-adding a nick keeps a pw already set;
	 * a null players is ignored.
	 */
	public void add(Players players) {

		if (players != null) {

			name = players.getName();
			config.set(name + ".name", players.getName());
			config.set(name + ".uuid", players.getUuid());
			config.set(name + ".host", players.getHost());
			save();
		}
	}

	public Players select(String player) {

		Players p = null;

		if (config.getString(player + ".name") != null) {

			p = new Players();
			p.setName(config.getString(player + ".name"));
			p.setUuid(config.getString(player + ".uuid"));
			p.setHost(config.getString(player + ".host"));
			p.setPw(config.getString(player + ".pw"));
		}

		return p;
	}

	public Players get(Player player) {
		return select(player.getName());
	}

	/**
	 * Only top-level keys count, and the match is case-sensitive.
	 */
	public boolean isExist(String nick) {
		return config.getValues(false).containsKey(nick);
	}

	public void remove(Players players) {

		config.set(players.getName(), null);
		save();
	}

	public void upgrade(Players players) {

		name = players.getName();
		config.set(name + ".uuid", players.getUuid());
		config.set(name + ".host", players.getHost());
		config.set(name + ".pw", players.getPw());
		save();
	}

	public List<String> getPlayers() {

		List<String> players = new ArrayList<String>();

		for (String names : config.getValues(false).keySet()) {
			players.add(names);
		}

		return players;
	}
}
