/*
 * Stores followers in seguidor.yml, one top-level section per name holding name, uuid, host and
 * responsavel, the name of the player who added them. An instance loads the file once in its
 * constructor and saves the whole file after each change. Keys are tested and removed as exact,
 * case-sensitive top-level names. select rebuilds a Players record from a section, or returns
 * null.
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

public class Seguidor {

	private File file = new File(Bukkit.getPluginManager().getPlugin("LoginAcess").getDataFolder(),
			"seguidor.yml");
	private FileConfiguration config;
	private String name;
	
	public Seguidor() {
		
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
	 * A null record is ignored, but player must not be null, since its name is always written as
	 * responsavel.
	 */
	public void add(Players players, Player player) {
		
		if(players != null) {
			
			name = players.getName();
			config.set(name+".name", players.getName());
			config.set(name+".uuid", players.getUuid());
			config.set(name+".host", players.getHost());
			config.set(name+".responsavel", player.getName());
			save();
		}
	}
	
	/**
	 * Accepts either a Player, removed by its name, or a plain name String; any other type does
	 * nothing.
	 */
	public void remove(Object player) {
		
		if(player instanceof Player) {
			config.set(((Player) player).getName(), null);
			save();
		}
		
		if(player instanceof String) {
			config.set((String) player, null);
			save();
		}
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
	
	/**
	 * Returns null when the section has no .name value; the responsavel field is copied only here
	 * and not in the waiting-list record.
	 */
	public Players select(String player) {
		
		Players p = null;
		
		if(config.getString(player+".name") != null) {
			
			p = new Players();
			p.setName(config.getString(player+".name"));
			p.setUuid(config.getString(player+".uuid"));
			p.setHost(config.getString(player+".host"));
			p.setResponsavel(config.getString(player+".responsavel"));
		}
		
		return p;
	}
	
	public boolean isExist(Player player) {
		return config.getValues(false).containsKey(player.getName());
	}
	
	public boolean isExist(String nick) {
		return config.getValues(false).containsKey(nick);
	}
	
	public List<String> getPlayers() {

		List<String> players = new ArrayList<String>();

		for (String names : config.getValues(false).keySet()) {
			players.add(names);
		}

		return players;
	}
}
