package mc.elderbr.loginacess.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Util {

	// Turns the $ colour marks of the texts into the § codes of the game.
	public static String Color(String msg) {
		return msg.replaceAll("\\$([0-9a-fk-orA-FK-OR])", "§$1");
	}

	// The password as it is stored in amigo.yml: a random salt and its PBKDF2 hash, "salt:hash".
	public static String Senha(String senha) {
		byte[] sal = new byte[16];
		new SecureRandom().nextBytes(sal);
		return Base64.getEncoder().encodeToString(sal) + ":" + Base64.getEncoder().encodeToString(Hash(senha, sal));
	}

	// Checks a password against the stored one; one stored before hashing, with no salt, is compared as it is.
	public static boolean Confere(String senha, String pw) {
		if (pw == null || !pw.contains(":")) {
			return senha.equals(pw);
		}
		String[] partes = pw.split(":", 2);
		return MessageDigest.isEqual(Hash(senha, Base64.getDecoder().decode(partes[0])), Base64.getDecoder().decode(partes[1]));
	}

	private static byte[] Hash(String senha, byte[] sal) {
		try {
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
					.generateSecret(new PBEKeySpec(senha.toCharArray(), sal, 100000, 256)).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
