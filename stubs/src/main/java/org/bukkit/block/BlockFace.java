// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

public enum BlockFace {
	EAST(1, 0, 0), WEST(-1, 0, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), UP(0, 1, 0);

	final int x, y, z;

	BlockFace(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
