package mc.elderbr.loginacess;

import mc.elderbr.loginacess.files.FileConfig;
import mc.elderbr.loginacess.files.Seguidor;
import mc.elderbr.loginacess.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stops a Seguidor from taking an item on a click when noItem is enabled and the item is in the
 * configured list.
 */
public class ClickEventos implements Listener {
	private Seguidor seguidor;
	private Player player;
	private ItemStack item;
	private FileConfig config;

	public ClickEventos(FileConfig config) {
		this.config = config;
	}

	@EventHandler
	public void clickInventario(InventoryClickEvent event) {
		player = (Player) event.getWhoClicked();
		seguidor = new Seguidor();
		item = event.getCurrentItem();
		if (item != null && seguidor.isExist(player)) {
			if (config.isNoItem() && config.isNoItemList(item)) {
				event.setCancelled(true);
				player.sendMessage(Util.Color("$c$lHum, você não pode pegar esse item!"));

			}
		}
	}
}
