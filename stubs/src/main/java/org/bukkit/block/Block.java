// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {

	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	org.bukkit.block.data.type.Chest.Type chestType = org.bukkit.block.data.type.Chest.Type.SINGLE;
	final Inventory inventory = new Inventory(27);

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.x, y + face.y, z + face.z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Gives a Chest for any type; Bukkit returns a BlockState, a Chest only for chests.
	 */
	public Chest getState() {
		return new Chest(this);
	}

	public void setBlockData(org.bukkit.block.data.type.Chest data, boolean applyPhysics) {
		chestType = data.getType();
	}

	@Override
	public String toString() {
		return type + " " + chestType + " " + inventory;
	}
}
