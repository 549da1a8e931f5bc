/*
 * Reads and writes config.yml: lists of admins ("adm"), streamers ("stream"), players and blocked
 * item names ("noItemList"), plus message strings and a "tempo" value. Each list update reads the
 * stored list, changes it, sets it back and saves the whole file at once. The file is loaded only
 * in the constructor, so other instances see a change only once they are rebuilt. A missing key
 * reads as an empty list, and a missing string reads as null.
 */
package mc.elderbr.loginacess.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mc.elderbr.loginacess.util.Msg;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FileConfig {
	
	private File file = new File(Bukkit.getServer().getPluginManager()
			.getPlugin("LoginAcess").getDataFolder(), "config.yml");
	private FileConfiguration config;
	private List<String> streamList;
	
	public FileConfig() {
		
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Msg.ServidorErro("Erro ao criar o arquivo config.yml", "FileConfig()", this.getClass(), e);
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
	
	public void addPlayer(Player player) {
		
		
		
	}
	
	public List<String> getListPlayers(){
		
		List<String> players = new ArrayList<String>();
		
		for(String names : config.getStringList("players")) {
			players.add(names);
		}
		
		return players;
	}
	
	/**
	 * Appends without checking for duplicates; isAdm only tests membership, so a duplicate entry
	 * does not change its result.
	 */
	public void addAdm(String nick) {
		List<String> admList = config.getStringList("adm");
		admList.add(nick);
		config.set("adm", admList);
		save();
	}
	
	public boolean isAdm(String nick) {
		return config.getStringList("adm").contains(nick);
	}
	
	public boolean isAdm(Player player) {
		return config.getStringList("adm").contains(player.getName());
	}
	
	public List<String> getAdmList(){
		return config.getStringList("adm");
	}
	
	/**
	 * Appends without checking for duplicates, so callers test isStream first.
	 */
	public void addStream(String nick) {
		streamList = config.getStringList("stream");
		streamList.add(nick);
		
		config.set("stream", streamList);
		save();
	}
	
	public boolean isStream(Player player) {
		return config.getStringList("stream").contains(player.getName());
	}
	
	public boolean isStream(String nick) {
		return config.getStringList("stream").contains(nick);
	}
	
	/**
	 * List.remove drops only the first matching entry, so if a nick is stored twice, one copy
	 * stays and isStream stays true.
	 */
	public void removeStream(String nick) {
		streamList = config.getStringList("stream");
		streamList.remove(nick);
		config.set("stream", streamList);
		save();
	}
	
	public List<String> getStreamList(){
		return config.getStringList("stream");
	}
	
	public String getJoin() {
		return config.getString("entra");
	}
	
	public String getTitulo() {
		return config.getString("titulo");
	}
	
	public String getSubtitulo() {
		return config.getString("subtitulo");
	}
	public String getMsg() {
		return config.getString("msg");
	}
	
	public String getKick() {
		return config.getString("expulso");
	}
	
	public String getNoList() {
		return config.getString("fora da lista");
	}
	
	public String getOut() {
		return config.getString("sair");
	}
	
	public void addLista(String name) {
		List<String> lista = config.getStringList("players");
		lista.add(name);
		config.set("players", lista);
		save();
	}
	
	/**
	 * Names are stored with underscores turned into spaces, so DIAMOND_SWORD becomes "DIAMOND
	 * SWORD".
	 */
	public void addNoItemList(ItemStack item) {
		
		List<String> itemList = config.getStringList("noItemList");
		itemList.add(item.getType().name().replaceAll("_", " "));
		
		config.set("noItemList", itemList);
		save();
	}
	
	public void removeNoItemList(ItemStack item) {
		
		List<String> itemList = config.getStringList("noItemList");
		itemList.remove(item.getType().name().replaceAll("_", " "));
		
		config.set("noItemList", itemList);
		save();
	}
	
	public List<String> getNoItemList(){return config.getStringList("noItemList");}
	
	public boolean isNoItem() {return config.getBoolean("noItem");}
	
	/**
	 * Substring match that ignores case: the entry "sword" matches DIAMOND_SWORD, read as "diamond
	 * sword". Underscores in entries are turned into spaces before comparing, and an empty list
	 * returns false.
	 */
	public boolean isNoItemList(ItemStack item) {
		
		for(String name : config.getStringList("noItemList")) {
			
			if(item.getType().name().replaceAll("_", " ").toLowerCase()
					.contains(name.toLowerCase().replaceAll("_", " "))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the raw text, or null when unset, while getTempo reads the same key as an int and
	 * gives 0 when it is missing or not a number.
	 */
	public String isTempo() {
		return config.getString("tempo");
	}
	
	public int getTempo() {return config.getInt("tempo");}
	
	public void setTempo(int tempo) {
		
		config.set("tempo", tempo);
		save();
	}
	
}
