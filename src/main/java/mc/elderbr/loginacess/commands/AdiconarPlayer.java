/*
 * Moves player names between YAML-backed lists in response to player commands: the waiting list
 * (Espera), friends (Amigo), followers (Seguidor) and the streamer and admin lists in FileConfig.
 * Each call builds fresh store objects, and Espera, FileConfig and Seguidor load their files in
 * their constructors, so each command works from what is on disk at that moment. The lowercased
 * command name picks the branch for one-argument calls. "limparEspera" with no arguments and
 * "registrar" with two or more arguments are checked on their own. Console senders get no action,
 * and the method always returns true, so Bukkit never prints the command's usage text.
 */
package mc.elderbr.loginacess.commands;

import java.util.UUID;

import mc.elderbr.loginacess.files.Amigo;
import mc.elderbr.loginacess.files.Espera;
import mc.elderbr.loginacess.files.FileConfig;
import mc.elderbr.loginacess.files.Seguidor;
import mc.elderbr.loginacess.model.Players;
import mc.elderbr.loginacess.util.Msg;
import mc.elderbr.loginacess.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AdiconarPlayer implements CommandExecutor {
	
	/**
	 * These fields are reassigned during each player command and read only within that call, so
	 * nothing carries over from one command to the next.
	 */
	private Player player;
	private String nick;
	private String cmd;
	private Players players;
	private Player playerResponsavel;
	private FileConfig config;
	private Amigo amigo;
	private Seguidor seguidor;
	private Espera espera;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(sender instanceof Player) {
			player = (Player) sender;
			// Lowercased so the all-lowercase switch labels match however the command was typed;
			// the limparEspera test uses equalsIgnoreCase, so it still matches.
			cmd = command.getName().toLowerCase();
			config = new FileConfig();
			amigo = new Amigo();
			seguidor = new Seguidor();
			espera = new Espera();
			
			// Clearing the waiting list needs an entry in the config "adm" list; being op alone is
			// not enough.
			if(args.length == 0 && config.isAdm(player) && cmd.equalsIgnoreCase("limparEspera")) {
				
				espera.removeAll();
				player.sendMessage("§3§lA lista de espera foi apagada!");
			}
			
			if(args.length == 1) {
				nick = args[0].toString();
				
				// Looked up before the switch and null when the nick is not waiting; addamigo uses
				// this value, while the other cases load their own.
				players = espera.select(nick);
				
				switch (cmd) {
				case "addamigo":
					// The existence check guards the later use of players, so a missing nick never
					// reaches amigo.add.
					if(espera.isExist(nick)) {

						// Only ops or admins get past this; break leaves the switch before
						// anything is written.
						if(!player.isOp() && !config.isAdm(player)) {
							
							player.sendMessage("§4§lApenas os streams podem adicionar amigos!");
							Msg.ServidorGold("O jogador "+player.getName()+" tentou adicionar um amigo!");
							break;
						}
						// The name is copied to friends before it is deleted from the waiting
						// list, so a failure in between leaves the player on a list.
						amigo.add(players);
						espera.remove(players.getName());
						player.sendMessage("§e§lO jogador §a§l"+players.getName()+"§e§l foi adicionado com sucesso!");
					}else {
						
						player.sendMessage("§4O jogador §e"+nick+" §4não está na lista de espera!");
					}
					break;
				case "removeramigo":
					if(amigo.isExist(nick)) {
						
						players = amigo.select(nick);
						
						// An op may remove a friend only when a UUID is stored for them, while an
						// admin may always remove one.
						if((players.getUuid() != null && player.isOp()) || config.isAdm(player)) {
							
							amigo.remove(players);
							// The online check is by exact name, but the kick looks the player up
							// by the stored UUID.
							if(Bukkit.getPlayerExact(players.getName()) != null) {
								
								Bukkit.getServer().
								getPlayer(UUID.fromString(players.getUuid())).
								kickPlayer("Você foi removido por "+player.getName());
							}
							player.sendMessage("§e§lO jogador §a§l"+players.getName()+"§e§l foi adicionado com sucesso!");
						}else {
							
							player.sendMessage("§4§lApenas os operadores podem remover amigos!");
							Msg.ServidorGold("O jogador "+player.getName()+" tentou remover um amigo!");
							break;
						}
					}else {
						
						player.sendMessage("§4O jogador §e"+nick+" §4não está na lista de amigos!");
					}
					break;
				case "addstream":
					
					if(player.isOp() || config.isAdm(player)) {
						
						// addStream appends without checking for duplicates, so this early return
						// keeps a nick from being listed twice.
						if(config.isStream(nick)) {
							
							Msg.PlayerGreen(player, "O jogador "+nick+" já esta adicionando na lista de Stream!");
							break;
						}
						
						config.addStream(nick);
						
						// Reading the list back after the save confirms that the nick really
						// landed in the stored list.
						if(config.isStream(nick)) {
							
							Msg.PlayerGold(player, "O Stream "+nick+" foi adicionado com sucess!");
						}else {
							
							Msg.PlayerRed(player, "§4§lErro ao adicionar o §3§lStream "+nick+"§4§l!");
						}
						
					}else {
						
						Msg.PlayerGold(player, "Você não tem permissão para usar esse comando!");
					}
					break;
				case "removerstream":
					
					if(player.isOp() || config.isAdm(player)) {
						
						if(config.isStream(nick)) {
							
							config.removeStream(nick);
							
							if(!config.isStream(nick)) {
								
								player.sendMessage("§3§lO jogador "+nick+" foi removido da lista de Stream!");
							}else {
								
								player.sendMessage("§4Erro ao remover o Stream"+nick+"!");
							}
						}else {
							
							Msg.PlayerGold(player, "O jogador "+nick+" não está na lista de Stream!");
						}
					}else {
						
						Msg.PlayerGold(player, "Você não tem permissão para usar esse comando!");
					}
					break;
				case "addseguidor":
					
					players = espera.select(nick);

					if(espera.isExist(nick)) {
						
						// Streamers may also add followers, and seguidor.add records the sender as
						// the follower's responsible player.
						if(config.isAdm(player) || config.isStream(player) || player.isOp()) {
							
							seguidor.add(players, player);
							espera.remove(players.getName());
							player.sendMessage("§e§lO jogador §a§l"+players.getName()+"§e§l foi adicionado no time do "+player.getName()+" com sucesso!");
						}else {
							
							player.sendMessage("§4§lApenas os moderadores podem adicionar seguidores!");
							Msg.ServidorGold("O jogador "+player.getName()+" tentou adiconar um seguidor!");
						}
					}else {
						
						player.sendMessage(Util.Color("$eO jogador "+nick+" não está na lista de espera!"));
					}
					break;
				case "removerseguidor":
					
					if(seguidor.isExist(nick)) {
						
						players = seguidor.select(nick);
						
						// Only entries that have a stored name are handled; otherwise nothing is
						// removed and no reply is sent.
						if(players.getName() != null) {
							
							if(!config.isAdm(player) && !config.isStream(player) && !player.isOp()) {
								
								player.sendMessage("§4§lApenas os moderadores podem remover seguidores!");
								Msg.ServidorGold("O jogador "+player.getName()+" tentou remover um seguidor!");
								break;
							}
							// The follower is kicked only while online, and the stored entry is
							// deleted either way.
							if(Bukkit.getPlayerExact(nick) != null) {
								
								players.getPlayer().
								kickPlayer(
										Util.Color(nick+"$6$l obrigado por ajudar "+player.getName()+"!"));
							}
							seguidor.remove(nick);
						}
					}else {
						
						player.sendMessage(Util.Color("$4$lEsse nick não está na lista de seguidores!"));
					}
					break;
				// args[0] is the password here. On a match, the friend entry is rewritten with the
				// current name, UUID, IP and a fresh Util.Senha of the password.
				case "login":
					
					String senha = args[0].toString();		
					amigo = new Amigo();
					players = amigo.select(player.getName());
					
					if(players != null && Util.Confere(senha, players.getPw())) {
						
						players = new Players();
						players.setName(player.getName());
						players.setUuid(player.getUniqueId().toString());
						players.setHost(player.getAddress().getHostString());
						players.setPw(Util.Senha(senha));
						
						amigo.upgrade(players);
					}else {
						
						player.sendMessage(Util.Color("$4$lA senha não confere!"));
					}
					break;
				default:
					
					player.sendMessage(Util.Color("$a$lEsse comando não existe!"));
					break;
				}
			}
			
			// Uses the raw command name rather than cmd. With more than one argument the switch
			// above never runs, so this branch is the only one taken.
			if(args.length > 1 && command.getName().equalsIgnoreCase("registrar")) {
				
				String senha = args[0].toString();
				String confirma = args[1].toString();
				
				players = amigo.select(player.getName());
				
				// Only players already on the friend list may register, and those who already have
				// a password are told to log in instead.
				if(players == null) {
					
					player.sendMessage(Util.Color("$eVocê não pode usar esse comando!"));
					
				}else if(players.getPw() == null){
					
					// The confirmation must match exactly, including case, before the password is
					// stored through Util.Senha.
					if(senha.equals(confirma)) {
						players = new Players();
						players.setName(player.getName());
						players.setUuid(player.getUniqueId().toString());
						players.setHost(player.getAddress().getHostString());
						players.setPw(Util.Senha(senha));
						
						amigo.upgrade(players);
					}else {
						
						player.sendMessage(Util.Color("$eA senha não confere!"));
					}
				}else {
					
					player.sendMessage(Util.Color("$eVocê já tem uma senha definida, faça o login!"));
					Msg.ServidorRed(Util.Color("O jogador $3"+player.getName()+"$4 tentou se registrar sem permissao!"));
				}
			}
		}
		return true;
	}

}
