// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final ItemStack currentItem;

	public InventoryClickEvent(Player player, ItemStack currentItem) {
		super(player);
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}
}
