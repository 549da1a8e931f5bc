// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {

	private final String name;
	private final UUID uuid;
	private final InetSocketAddress address;
	private Location location;
	private boolean op, teleported;
	private final Inventory inventory = new Inventory(36);
	private final Inventory enderChest = new Inventory(27);
	private ItemStack cursor;

	public Player(String name, UUID uuid, InetSocketAddress address, Location location) {
		this.name = name;
		this.uuid = uuid;
		this.address = address;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * Always gives the world named world, whereas Bukkit gives the world the player is actually
	 * in.
	 */
	public World getWorld() {
		return Bukkit.getWorld("world");
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Just sets the location, without firing a teleport event or returning a result as Bukkit
	 * does.
	 */
	public void teleport(Location location) {
		this.location = location;
		teleported = true;
	}

	public void move(Location to) {
		teleported = false;
		PlayerMoveEvent event = new PlayerMoveEvent(this);
		Bukkit.getPluginManager().callEvent(event);
		if (!event.isCancelled() && !teleported) {
			location = to;
		}
		Bukkit.getServer().print(name + " at " + location);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void kickPlayer(String reason) {
		if (Bukkit.getPlayerExact(name) == this) {
			Bukkit.getServer().print(name + " kicked: " + reason);
			Bukkit.getServer().quit(this);
		}
	}
}
