/*
 * Keeps a waiting list in espera.yml in the LoginAcess data folder, with one top-level section per
 * player name holding name, uuid and host. An instance loads the file once when built and rewrites
 * the whole file on each change, so an instance does not see edits that another one saves later.
 * Lookups and removals work on top-level keys only and are case-sensitive.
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

public class Espera {

	private Player player;
	private String name;
	private Players players;

	private File file = new File(Bukkit.getPluginManager().getPlugin("LoginAcess").getDataFolder(),
			"espera.yml");
	private FileConfiguration config;
	
	public Espera() {
		
		// Creates an empty file so loadConfiguration has something to read; if creation fails, the
		// stack trace is printed and the instance carries on with an empty config.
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
	 * Accepts either a Bukkit Player, whose display name is stored as .name, or a Players record,
	 * whose name is stored; any other type is ignored. Both cases use getName as the section key.
	 */
	public void add(Object player) {
		
		if(player instanceof Player) {
			
			Player p = (Player) player;
			
			name = p.getName();
			config.set(name+".name", p.getDisplayName());
			config.set(name+".uuid", p.getUniqueId().toString());
			config.set(name+".host", p.getAddress().getHostString());
			save();
		}
		
		if(player instanceof Players) {
			
			Players p = (Players) player;
			
			name = p.getName();
			config.set(name+".name", p.getName());
			config.set(name+".uuid", p.getUuid());
			config.set(name+".host", p.getHost());
			
			save();
		}
	}
	
	/**
	 * Returns null when the section has no .name value; for example, select("Bob") with no
	 * "Bob.name" entry gives null.
	 */
	public Players select(String playerName) {
		
		Players p = null;
		
		if(config.getString(playerName+".name") != null) {
			
			p = new Players();
			p.setName(config.getString(playerName+".name"));
			p.setUuid(config.getString(playerName+".uuid"));
			p.setHost(config.getString(playerName+".host"));
		}
		
		return p;
	}
	
	public boolean isExist(String nick) {
		return config.getValues(false).containsKey(nick);
	}
	
	public void remove(String player) {
		
		config.set(player, null);
		save();
	}
	
	/**
	 * Saves after each removed key, so the file is written once per entry.
	 */
	public void removeAll() {
		
		for (String names : config.getValues(false).keySet()) {
			config.set(names, null);
			save();
		}
	}
	
	public List<String> getPlayers() {

		List<String> players = new ArrayList<String>();

		for (String names : config.getValues(false).keySet()) {
			players.add(names);
		}

		return players;
	}
	
	/**
	 * Matches exactly, so the list holds either the one matching key or nothing.
	 */
	public List<String> getPlayers(String nick) {

		List<String> players = new ArrayList<String>();

		for (String name : config.getValues(false).keySet()) {
			if (name.contentEquals(nick)) {
				players.add(name);
			}
		}

		return players;
	}
}
