// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;

public interface Plugin {

	File getDataFolder();

	Server getServer();
}
