/*
 * Plugin entry point. On load, every online player not found in Amigo is cleared and kicked; if
 * that player is a Seguidor, their items are first dropped at their responsavel. On enable, it
 * wires the listeners and commands and starts a repeating task that keeps the Adm, Stream and
 * Seguidor scoreboard teams in step with the config and the Seguidor list. Disabling empties the
 * Seguidor list.
 */
package mc.elderbr.loginacess;

import mc.elderbr.loginacess.commands.AddStreamTab;
import mc.elderbr.loginacess.commands.AdiconarPlayer;
import mc.elderbr.loginacess.commands.EsperaTab;
import mc.elderbr.loginacess.commands.RemoverStreamTab;
import mc.elderbr.loginacess.commands.RemoverTab;
import mc.elderbr.loginacess.files.Amigo;
import mc.elderbr.loginacess.files.FileConfig;
import mc.elderbr.loginacess.files.Seguidor;
import mc.elderbr.loginacess.model.Players;
import mc.elderbr.loginacess.util.Msg;
import mc.elderbr.loginacess.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class LoginAcess extends JavaPlugin {

	static final JavaPlugin PLUGIN = (JavaPlugin) Bukkit.getPluginManager().getPlugin("LoginAcess");
	public FileConfig config;
	private Amigo amigo;
	private Seguidor seguidor;
	private Players players;
	private Player playerResponsavel;
	private Scoreboard scoreboard;
	private Team teamAdm;
	private Team teamStream;
	private Team teamSeguidor;
	
	@Override
	public void onEnable() {

		Msg.ServidorGold("\n"
				+ "+------------------------------------------+\n"
				+ "|   ***      LoginAcess     ***            |\n"
				+ "|      - version: 1.2                      |\n"
				+ "|      - Author: DevName                   |\n"
				+ "|      - Discord: DevName#0000             |\n"
				+ "+------------------------------------------+");

		saveDefaultConfig();

		getServer().getPluginManager().registerEvents(new Acess(this), this);
		getServer().getPluginManager().registerEvents(new InventarioEvent(), this);
		config = new FileConfig();
		
		// A missing tempo is set to 20; Acess multiplies the tempo by 20 ticks to get the delay
		// before its host recheck.
		if(config.isTempo()==null) {
			config.setTempo(20);
		}
		
		seguidor = new Seguidor();
				
		getServer().getPluginManager().registerEvents(new ClickEventos(config), this);

		// Each command gets its own AdiconarPlayer instance as executor, and tab completion
		// differs per command; login, registrar and limparEspera have no tab completer.
		getCommand("addStream").setExecutor(new AdiconarPlayer());
		getCommand("addStream").setTabCompleter(new AddStreamTab());
		getCommand("removerStream").setExecutor(new AdiconarPlayer());
		getCommand("removerStream").setTabCompleter(new RemoverStreamTab());
		getCommand("addAmigo").setExecutor(new AdiconarPlayer());
		getCommand("removerAmigo").setExecutor(new AdiconarPlayer());
		getCommand("addAmigo").setTabCompleter(new EsperaTab());
		getCommand("removerAmigo").setTabCompleter(new RemoverTab());
		getCommand("login").setExecutor(new AdiconarPlayer());
		getCommand("registrar").setExecutor(new AdiconarPlayer());
		getCommand("addSeguidor").setExecutor(new AdiconarPlayer());
		getCommand("removerSeguidor").setExecutor(new AdiconarPlayer());
		getCommand("addSeguidor").setTabCompleter(new EsperaTab());
		getCommand("removerSeguidor").setTabCompleter(new RemoverTab());
		getCommand("limparEspera").setExecutor(new AdiconarPlayer());
		
		// Runs at once and then every 40 ticks, about 2 s at 20 ticks per second, re-reading
		// FileConfig and Seguidor on each pass so changes show without a restart.
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			@Override
			public void run() {
				
				config = new FileConfig();
				scoreboard = getServer().getScoreboardManager().getMainScoreboard();
			
				teamAdm = scoreboard.getTeam("Adm");
				// Teams are created on first use, and their prefixes are reset on every pass.
				if(teamAdm==null) {
					teamAdm = scoreboard.registerNewTeam("Adm");
				}
				teamAdm.setPrefix(Util.Color("$eAdm $f"));
				
				teamStream = scoreboard.getTeam("Stream");
				if(teamStream==null) {
					teamStream = scoreboard.registerNewTeam("Stream");
				}
				teamStream.setPrefix(Util.Color("$eStream $f"));	
				
				// A scoreboard entry belongs to one team at a time, so when several rules apply
				// the last addEntry wins; for example, an Adm who is also Stream ends up in Adm.
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(config.isStream(p)) {
						teamStream.addEntry(p.getName());
					} 
					
					seguidor = new Seguidor();
					// The size check skips the name lookup when the list is empty.
					if(seguidor.getPlayers().size()>0 && seguidor.select(p.getName())!=null) {
						teamSeguidor = scoreboard.getTeam("Seguidor");
						if(teamSeguidor==null) {
							teamSeguidor = scoreboard.registerNewTeam("Seguidor");
						}
						teamSeguidor.setPrefix(Util.Color("$4Seguidor $f"));
						// The suffix belongs to the whole team, so each pass leaves it naming the
						// responsavel of the last Seguidor processed.
						teamSeguidor.setSuffix(Util.Color(" $6"+seguidor.select(p.getName()).getResponsavel()));
						teamSeguidor.addEntry(p.getName());
					}
					
					if(config.isAdm(p)) {
						teamAdm.addEntry(p.getName());
					}
				}
				
			}
		}, 0L, 40L);
	}

	@Override
	public void onLoad() {
		seguidor = new Seguidor();
		amigo = new Amigo();
		for (Player player : getServer().getOnlinePlayers()) {
			// Players found in Amigo are left alone; everyone else who is online during load is
			// cleared and kicked below.
			if (amigo.get(player) == null) {
				if (seguidor.isExist(player.getName())) {
					players = new Players();
					// The responsavel comes from a Players built from the online player through
					// setPlayer, and items go out as drops only when that responsavel is online.
					players.setPlayer(player);
					if (Bukkit.getPlayerExact(players.getResponsavel()) != null) {
						playerResponsavel = Bukkit.getServer().getPlayer(players.getResponsavel());

						for (ItemStack item : player.getEnderChest().getContents()) {
							if (item != null) {
								Bukkit.getWorld(playerResponsavel.getWorld().getName())
										.dropItem(playerResponsavel.getLocation(), item);
								player.getEnderChest().removeItem(item);
							}
						}
						
						for (ItemStack item : player.getInventory().getContents()) {
							if (item != null) {
								Bukkit.getWorld(playerResponsavel.getWorld().getName())
										.dropItem(playerResponsavel.getLocation(), item);
								player.getInventory().removeItem(item);
							}
						}
						
					}
					// The whole Seguidor list is emptied as soon as any online Seguidor is
					// handled, not only this one entry.
					seguidor.removeAll();
				}
			// These three steps sit inside the Amigo check, so only players not found in Amigo
			// lose their items and are kicked.
			player.getInventory().clear();
			player.getEnderChest().clear();
			player.kickPlayer(Util.Color("$eEstamos fazendo uma manutenção, peça para ser adicionado novamente!!!"));
			}
		}

	}

	@Override
	public void onDisable() {

		// Seguidor entries never outlast a disable, so followers have to be added again before
		// playerLogin admits them.
		Seguidor seguidor = new Seguidor();
		seguidor.removeAll();
	}

}
