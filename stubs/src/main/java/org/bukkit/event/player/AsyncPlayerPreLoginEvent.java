// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {

	/**
	 * Holds only two results; Bukkit's enum also has results for bans, whitelists and other kicks.
	 */
	public enum Result {
		ALLOWED, KICK_FULL
	}

	private final String name;
	private final InetAddress address;
	private final UUID uuid;
	private Result result = Result.ALLOWED;
	private String kickMessage;

	public AsyncPlayerPreLoginEvent(String name, InetAddress address, UUID uuid) {
		super(null);
		this.name = name;
		this.address = address;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public InetAddress getAddress() {
		return address;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Result getLoginResult() {
		return result;
	}

	public void setLoginResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void setKickMessage(String kickMessage) {
		this.kickMessage = kickMessage;
	}
}
