// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

public enum Material {
	AIR, CHEST, DIAMOND, DIAMOND_SWORD, DIRT, TNT
}
