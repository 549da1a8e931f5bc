/*
 * For a player typing removerStream, suggests exactly what getStreamList returns from a FileConfig
 * built anew on each call, with no filtering by the typed text; console senders and other commands
 * get null, which leaves Bukkit's default completion.
 */
package mc.elderbr.loginacess.commands;

import java.util.List;

import mc.elderbr.loginacess.files.FileConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class RemoverStreamTab implements TabCompleter{

	private String cmd;
	private FileConfig config;

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		if(sender instanceof Player) {

			cmd = command.getName();

			if(cmd.equalsIgnoreCase("removerStream")) {
				config = new FileConfig();
				return config.getStreamList();
			}

		}
		return null;
	}

}
