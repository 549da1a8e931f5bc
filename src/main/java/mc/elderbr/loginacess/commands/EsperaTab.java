/*
 * Offers the names on the waiting list as tab completions when a player types addAmigo or
 * addSeguidor. For other commands, or for console senders, it returns null and leaves Bukkit's
 * default completion in place.
 */
package mc.elderbr.loginacess.commands;

import java.util.List;

import mc.elderbr.loginacess.files.Espera;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class EsperaTab implements TabCompleter{
	
	private String cmd;
	private Espera espera;
	private String name;

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		
		if(sender instanceof Player) {
			
			cmd = command.getName();
			name = String.valueOf(args[0]);
			
			if(cmd.equalsIgnoreCase("addAmigo")
					|| cmd.equalsIgnoreCase("addSeguidor")) {
				espera = new Espera();
				return espera.getPlayers();
			}
			
		}
		return null;
	}

}
