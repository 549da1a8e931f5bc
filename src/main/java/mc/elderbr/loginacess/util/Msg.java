/*
 * Prefixes text with a colour code (gold §6, red §c or green §a) and sends it to the server
 * console or to one player; ServidorErro also names the class and method and appends the
 * exception's message, which prints as null when the exception has none.
 */
package mc.elderbr.loginacess.util;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Msg {

	public static void ServidorGold(String msg) {
		Bukkit.getConsoleSender().sendMessage("§6" + msg);
	}

	public static void ServidorRed(String msg) {
		Bukkit.getConsoleSender().sendMessage("§c" + msg);
	}

	public static void ServidorErro(String msg, String metodo, Class<?> classe, Exception e) {
		Bukkit.getConsoleSender().sendMessage(
				"§c" + msg + " em " + classe.getSimpleName() + "." + metodo + ": " + e.getMessage());
	}

	public static void PlayerGold(Player player, String msg) {
		player.sendMessage("§6" + msg);
	}

	public static void PlayerGreen(Player player, String msg) {
		player.sendMessage("§a" + msg);
	}

	public static void PlayerRed(Player player, String msg) {
		player.sendMessage("§c" + msg);
	}
}
