/*
 * Holds one player's record as strings (name, uuid, host, pw, responsavel), filled field by field
 * by the file classes or, from an online Player, by setPlayer. setPlayer takes host from the
 * connection address and looks the name up in a new Seguidor. It copies responsavel only when that
 * lookup finds a record, so otherwise the field keeps its earlier value.
 */
package mc.elderbr.loginacess.model;

import mc.elderbr.loginacess.files.Seguidor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Players {

	private String name;
	private String uuid;
	private String host;
	private String pw;
	private String responsavel;

	public void setPlayer(Player player) {

		name = player.getName();
		uuid = player.getUniqueId().toString();
		host = player.getAddress().getHostString();

		Players seguidor = new Seguidor().select(name);
		if (seguidor != null) {
			responsavel = seguidor.getResponsavel();
		}
	}

	public Player getPlayer() {
		return Bukkit.getPlayerExact(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getResponsavel() {
		return responsavel;
	}

	public void setResponsavel(String responsavel) {
		this.responsavel = responsavel;
	}
}
