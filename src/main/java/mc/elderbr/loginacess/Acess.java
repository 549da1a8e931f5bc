/*
 * Guards joins and departures on a Bukkit server using three stored lists: Amigo, Seguidor and
 * Espera. Pre-login refuses anyone found in neither Amigo nor Seguidor and records them in Espera.
 * Join and move checks hold back, and later kick, an Amigo whose stored host no longer matches, or
 * who has no password yet. When a Seguidor quits, their inventory and ender chest go to their
 * responsavel if that player is online, otherwise into chests built where the Seguidor stood, and
 * they are removed from the list and the team. The handlers share the player, players and config
 * fields, so each handler sets them before use.
 */
package mc.elderbr.loginacess;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import mc.elderbr.loginacess.files.Amigo;
import mc.elderbr.loginacess.files.Espera;
import mc.elderbr.loginacess.files.FileConfig;
import mc.elderbr.loginacess.files.Seguidor;
import mc.elderbr.loginacess.model.Players;
import mc.elderbr.loginacess.util.Msg;
import mc.elderbr.loginacess.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class Acess implements Listener {

	private Player player;
	private Player playerResponsavel;
	private Players players;
	private FileConfig config;
	private Amigo amigo;
	private Seguidor seguidor;
	private Espera espera;
	/**
	 * Static so the delayed recheck task in playerJoin can be scheduled against the plugin passed
	 * to the constructor.
	 */
	private static Plugin PLUGIN;
	private Chest chestLeft;
	private Chest chestRight;
	private Chest chestUp;
	private Block blockLeft;
	private Block blockRight;
	private Block blockUp;
	private List<ItemStack> enderChestList;
	org.bukkit.block.data.type.Chest chestDataLeft;
	org.bukkit.block.data.type.Chest chestDataRight;

	public Acess(final Plugin plugin) {
		super();
		PLUGIN = plugin;
	}

	@EventHandler
	public void playerLogin(AsyncPlayerPreLoginEvent event) {
		try {

			// A fresh Players record is filled even for players who are admitted, but it is stored
			// only in the Espera branch.
			Players players = new Players();
			players.setName(event.getName());
			players.setUuid(event.getUniqueId().toString());
			players.setHost(event.getAddress().getHostName());
			config = new FileConfig();
			amigo = new Amigo();
			Players playerAmigo = amigo.select(event.getName());
			seguidor = new Seguidor();
			Players playerSeguidor = seguidor.select(event.getName());

			// Only a name absent from both Amigo and Seguidor is refused; being in either list is
			// enough to pass, and passing leaves the login result untouched.
			if (playerSeguidor == null && playerAmigo == null) {

				espera = new Espera();
				espera.add(players);

				Msg.ServidorGold("O jogador " + event.getName() + " tentou entrar no servidor!");

				// The configured no-list text may contain <player>, which is replaced with the
				// joining name: for example, "<player> is not listed" with the name Steve becomes
				// "Steve is not listed" before Util.Color is applied.
				event.setKickMessage(Util.Color(
						config.getNoList().replaceAll("<player>", event.getName())));
				// Both refusals, here and in the catch, use KICK_FULL, so the client is
				// disconnected with the message set just before.
				event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_FULL);
			}

		} catch (Exception e) {
			// Any failure while checking refuses the login rather than letting the player in.
			event.setKickMessage(Util.Color("$eVocê não pode entrar agora, fale com adm!!!"));
			event.setLoginResult(AsyncPlayerPreLoginEvent.Result.KICK_FULL);
			Msg.ServidorErro("Erro ao tentar logar", "playerLogin", this.getClass(), e);
		}
	}

	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		try {

			// Cleared first so that only players whose host matches get the welcome line set in
			// the else branch.
			event.setJoinMessage("");
			player = event.getPlayer();
			amigo = new Amigo();
			players = amigo.select(player.getName());
			// The stored host was taken from getHostName at pre-login and is compared here with
			// getHostString. A player not in Amigo has a null players value, skips the check and
			// gets the welcome message.
			if (players != null && !players.getHost().equals(player.getAddress().getHostString())) {
				player.sendMessage(Util.Color("$4Faça o login"));

				Msg.ServidorGold("O jogador " + player.getName() + " está com IP diferente!");

				// Copied to a local final because the shared player field can be reassigned by
				// later events before the task runs.
				final Player jogador = player;
				// The recheck reads a fresh Amigo record when it fires, so if the stored host is
				// updated to match during the wait the player stays. The delay is 20 ticks per
				// unit of tempo: a tempo of 20 gives 400 ticks, about 20 s. The config field is
				// assigned only in playerLogin, so that handler must already have run on this
				// instance.
				new BukkitRunnable() {
					@Override
					public void run() {
						Players amigoJogador = new Amigo().select(jogador.getName());
						if (amigoJogador != null && !amigoJogador.getHost().equals(jogador.getAddress().getHostString())) {
							jogador.kickPlayer(Util.Color("$cTem algo errado com sua conta faça o login!"));
						}
					}
				}.runTaskLater(PLUGIN, 20 * config.getTempo());
			} else {
				event.setJoinMessage("§e§lOlha quem chegou para jogar §f§l" + event.getPlayer().getName());
			}

		} catch (Exception e) {
			// Uses the player field assigned at the start of the try.
			player.kickPlayer(Util.Color("$cTem algo errado, você não pode entrar agora, fale com um dos adm!!!"));
		}
	}

	@EventHandler
	public void moverPlayer(PlayerMoveEvent event) {
		try {
			player = event.getPlayer();
			amigo = new Amigo();
			players = amigo.select(player.getName());
			// An Amigo with no password yet gets the registration prompt on every move event and
			// is teleported to their current location, which holds them in place until they
			// register.
			if (players != null && players.getPw()==null) {
				player.sendMessage(Util.Color("$eFaça o registro para continuar!"));
				player.sendMessage(Util.Color("$eDigite $3/registrar $8<senha> <senha>$e!"));
				player.teleport(player.getLocation());
				
			}
			
				// Separately, a host mismatch also holds the player in place until the delayed
				// kick scheduled at join fires.
				if (players != null && !players.getHost().equals(player.getAddress().getHostString())) {
					player.teleport(player.getLocation());
				}
			
		} catch (Exception e) {
			player.kickPlayer("$eTem algo errado, tive que tirar você, fale com um dos adm!!!");
		}
	}

	@EventHandler
	public void playerOut(PlayerQuitEvent event) {
		try {
			event.setQuitMessage("");
			amigo = new Amigo();
			seguidor = new Seguidor();
			player = event.getPlayer();
			// Only players on the Seguidor list have their items handed off; anyone else just gets
			// the quit message.
			if (seguidor.select(player.getName()) != null) {
				players = seguidor.select(player.getName());
				// The responsavel must be online under the exact name to receive the items as
				// drops at their feet; otherwise guardarItem stores the items in chests at the
				// quitter's location.
				if (Bukkit.getPlayerExact(players.getResponsavel()) != null) {
					playerResponsavel = Bukkit.getServer().getPlayer(players.getResponsavel());

					for (ItemStack item : player.getInventory().getContents()) {
						if (item != null) {
							Bukkit.getWorld(playerResponsavel.getWorld().getName())
									.dropItem(playerResponsavel.getLocation(), item);
						}
					}

					for (ItemStack item : player.getEnderChest().getContents()) {
						if (item != null) {
							Bukkit.getWorld(playerResponsavel.getWorld().getName())
									.dropItem(playerResponsavel.getLocation(), item);
							player.getEnderChest().removeItem(item);
						}
					}

				} else {
					guardarItem();
				}
			

				// Both inventories are cleared after the hand-off, so anything not dropped or
				// stored above does not stay with the player.
				player.getInventory().clear();
				player.getEnderChest().clear();
				
				Scoreboard scoreboard = PLUGIN.getServer().getScoreboardManager().getMainScoreboard();
				// Leaving the team drops the Seguidor prefix shown by the LoginAcess scoreboard
				// task; the team may not exist yet, hence the null check.
				Team teamSeguidor = scoreboard.getTeam("Seguidor");
				if (teamSeguidor != null) {
					teamSeguidor.removeEntry(player.getName());
				}

				// Once removed, the next login needs an Amigo entry or a new Seguidor entry to
				// pass playerLogin.
				seguidor.remove(player.getName());
				player.getInventory().clear();
				player.getEnderChest().clear();

			}
			event.setQuitMessage(Util.Color("$e$lO nosso amigo $f$l" + player.getName() + "$e$l foi embora!"));

		} catch (Exception e) {
			// On any failure, whatever remains is put into chests at the player's location.
			guardarItem();
			Msg.ServidorErro("Erro ao pegar os itens do seguidor", "playerOut", this.getClass(), e);
		}
	}

	//guarda os itens do player em baús
	private void guardarItem() {

		// The chest pair is built at the player's feet plus the first air neighbour, checked east,
		// west, north in that order, else the south block.
		blockLeft = player.getLocation().getBlock();

		if (blockLeft.getRelative(BlockFace.EAST).getType() == Material.AIR) {

			blockRight = blockLeft.getRelative(BlockFace.EAST);

		} else if (blockLeft.getRelative(BlockFace.WEST).getType() == Material.AIR) {

			blockRight = blockLeft.getRelative(BlockFace.WEST);

		} else if (blockLeft.getRelative(BlockFace.NORTH).getType() == Material.AIR) {

			blockRight = blockLeft.getRelative(BlockFace.NORTH);

		} else {

			blockRight = blockLeft.getRelative(BlockFace.SOUTH);

		}

		// Both blocks must be chests before getState is cast to Chest, and whatever stood there is
		// replaced.
		blockLeft.setType(Material.CHEST);
		blockRight.setType(Material.CHEST);
		blockUp = blockLeft.getRelative(BlockFace.UP);

		chestLeft = (Chest) blockLeft.getState();
		chestRight = (Chest) blockRight.getState();

		// Marking one half LEFT and the other RIGHT, then applying both with physics, lets the two
		// single chests join as a double chest.
		chestDataLeft = (org.bukkit.block.data.type.Chest) chestLeft.getBlockData();
		chestDataLeft.setType(org.bukkit.block.data.type.Chest.Type.LEFT);

		chestDataRight = (org.bukkit.block.data.type.Chest) chestRight.getBlockData();
		chestDataRight.setType(org.bukkit.block.data.type.Chest.Type.RIGHT);

		blockLeft.setBlockData(chestDataLeft, true);
		blockRight.setBlockData(chestDataRight, true);

		// Items fill the left chest until its slot 26, the last slot of a 27-slot single chest,
		// holds something, and then go to the right chest.
		for (ItemStack item : player.getInventory().getContents()) {
			if (item != null) {
				if (chestLeft.getInventory().getItem(26) != null) {
					chestRight.getInventory().addItem(item);
				} else {
					chestLeft.getInventory().addItem(item);
				}

				player.getInventory().remove(item);
			}
		}

		// Non-null ender chest items are counted first, so the third chest above the left block is
		// placed only when there is something to store.
		enderChestList = Arrays.stream(player.getEnderChest().getContents()).filter(Objects::nonNull).toList();
		if (enderChestList.size() > 0) {
			blockUp.setType(Material.CHEST);
			chestUp = (Chest) blockUp.getState();
			for (ItemStack item : player.getEnderChest().getContents()) {
				if (item != null) {
					// Ender chest items fill the right chest and spill into the upper chest once
					// the right chest's slot 26 is occupied.
					if (chestRight.getInventory().getItem(26) != null) {
						chestUp.getInventory().addItem(item);
					} else {
						chestRight.getInventory().addItem(item);
					}
					player.getEnderChest().removeItem(item);
				}
			}
		}

	}

}
