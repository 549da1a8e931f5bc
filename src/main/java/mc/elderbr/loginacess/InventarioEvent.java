/*
 * Cancels opening an inventory for a player on the Seguidor list when the config's no-item rule is
 * on and the item on their cursor is in its forbidden list.
 */
package mc.elderbr.loginacess;

import mc.elderbr.loginacess.files.FileConfig;
import mc.elderbr.loginacess.files.Seguidor;
import mc.elderbr.loginacess.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.ItemStack;

public class InventarioEvent implements Listener {
	private Seguidor seguidor;
	private Player player;
	private ItemStack item;
	private FileConfig config;
	@EventHandler
	public void openInventario(InventoryOpenEvent event) {
		player = (Player) event.getPlayer();
		seguidor = new Seguidor();
		item = event.getPlayer().getItemOnCursor();
		if (seguidor.isExist(player)) {
			config = new FileConfig();
			// Both checks read a freshly created FileConfig, so edits to the rule apply on the
			// next open.
			if (config.isNoItem() && config.isNoItemList(item)) {
				event.setCancelled(true);
				player.sendMessage(Util.Color("$c$lHum, você não pode pegar esse item!"));

			}
		}
	}
}
