// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(this, x, y, z));
	}

	/**
	 * Only prints; Bukkit spawns and returns an Item entity.
	 */
	public void dropItem(Location location, ItemStack item) {
		Bukkit.getServer().print("dropped " + item + " at " + location);
	}
}
