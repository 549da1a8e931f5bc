// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block.data.type;

public class Chest {

	public enum Type {
		SINGLE, LEFT, RIGHT
	}

	private Type type;

	public Chest(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
}
