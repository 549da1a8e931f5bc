/*
 * Suggests nicks for removerAmigo and removerSeguidor from getPlayers of a new Amigo or Seguidor
 * built on each call, so additions and removals since the last completion show. The typed text is
 * not used to filter. Console senders and other commands get null.
 */
package mc.elderbr.loginacess.commands;

import java.util.List;

import mc.elderbr.loginacess.files.Amigo;
import mc.elderbr.loginacess.files.Seguidor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class RemoverTab implements TabCompleter{

	private String cmd;
	private Amigo amigo;
	private Seguidor seguidor;

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		if(sender instanceof Player) {

			cmd = command.getName();

			if(cmd.equalsIgnoreCase("removerAmigo")) {
				amigo = new Amigo();
				return amigo.getPlayers();
			}

			if(cmd.equalsIgnoreCase("removerSeguidor")) {
				seguidor = new Seguidor();
				return seguidor.getPlayers();
			}

		}
		return null;
	}

}
