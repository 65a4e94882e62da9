package nl.galbelio.powerisland.events;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * With powerisland.cmd.restoreLava, right-clicking obsidian with an empty bucket turns it back
 * into lava: the block becomes air and one bucket becomes a lava bucket.
 */
public class OnPlayerInteract implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		ItemStack item = event.getItem();
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK || item == null || item.getType() != Material.BUCKET
				|| event.getClickedBlock().getType() != Material.OBSIDIAN || !event.getPlayer().hasPermission("powerisland.cmd.restoreLava")) {
			return;
		}
		event.getClickedBlock().setType(Material.AIR);
		if (item.getAmount() == 1) {
			item.setType(Material.LAVA_BUCKET);
		} else {
			item.setAmount(item.getAmount() - 1);
			event.getPlayer().getInventory().addItem(new ItemStack(Material.LAVA_BUCKET, 1));
		}
	}
}
