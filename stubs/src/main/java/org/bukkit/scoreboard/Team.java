// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {

	private final String name;
	private String prefix = "", suffix = "";
	private final Set<String> entries = new LinkedHashSet<>();

	public Team(String name) {
		this.name = name;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * Leaves the entry on any other team, while Bukkit moves it so each entry has one team.
	 */
	public void addEntry(String entry) {
		entries.add(entry);
	}

	public void removeEntry(String entry) {
		entries.remove(entry);
	}

	@Override
	public String toString() {
		return "team " + name + " prefix '" + prefix + "' suffix '" + suffix + "' " + entries;
	}
}
