package mc.elderbr.loginacess.util;

public class Util {

	// Turns the $ colour marks of the texts into the § codes of the game.
	public static String Color(String msg) {
		return msg.replaceAll("\\$([0-9a-fk-orA-FK-OR])", "§$1");
	}
}
