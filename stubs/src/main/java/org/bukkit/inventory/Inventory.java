// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;

public class Inventory {

	private final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/**
	 * Fills the first empty slot for each stack, with no merging into like stacks, and drops a
	 * stack when full instead of returning it as Bukkit does.
	 */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot >= 0) {
				items[slot] = item;
			}
		}
	}

	public void removeItem(ItemStack... remove) {
		for (ItemStack item : remove) {
			int slot = Arrays.asList(items).indexOf(item);
			if (slot >= 0) {
				items[slot] = null;
			}
		}
	}

	public void remove(ItemStack item) {
		Arrays.asList(items).replaceAll(i -> i == item ? null : i);
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public String toString() {
		return Arrays.stream(items).filter(Objects::nonNull).toList().toString();
	}
}
