/*
 * Builds the tab suggestions for addStream: each online player for whom config.isStream is false,
 * read through a new FileConfig on every call, with the text typed so far not used as a filter.
 * Other commands and senders that are not players get null.
 */
package mc.elderbr.loginacess.commands;

import java.util.ArrayList;
import java.util.List;

import mc.elderbr.loginacess.files.FileConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class AddStreamTab implements TabCompleter{

	private String cmd;
	private FileConfig config;

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		if(sender instanceof Player) {

			cmd = command.getName();

			if(cmd.equalsIgnoreCase("addStream")) {
				config = new FileConfig();
				List<String> players = new ArrayList<String>();
				for(Player p : Bukkit.getOnlinePlayers()) {
					if(!config.isStream(p)) {
						players.add(p.getName());
					}
				}
				return players;
			}

		}
		// Bukkit takes null as no custom list and offers online player names itself.
		return null;
	}

}
