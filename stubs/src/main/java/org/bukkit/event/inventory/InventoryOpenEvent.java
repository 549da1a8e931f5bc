// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryOpenEvent extends Event {

	public InventoryOpenEvent(Player player) {
		super(player);
	}
}
