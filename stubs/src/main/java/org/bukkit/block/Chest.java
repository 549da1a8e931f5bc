// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest {

	private final Block block;

	Chest(Block block) {
		this.block = block;
	}

	public Inventory getInventory() {
		return block.inventory;
	}

	public org.bukkit.block.data.type.Chest getBlockData() {
		return new org.bukkit.block.data.type.Chest(block.chestType);
	}
}
