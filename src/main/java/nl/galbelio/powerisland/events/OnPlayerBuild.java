package nl.galbelio.powerisland.events;

import nl.galbelio.powerisland.Main;
import nl.galbelio.powerisland.util.LocationUtil;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/**
 * In an island world, players build only in their own island's cell, in the cell of an island
 * whose owner trusted them, or anywhere with powerisland.cmd.buildanywhere.
 */
public class OnPlayerBuild implements Listener {

	private Main plugin;

	public OnPlayerBuild(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if (!mayBuild(event.getPlayer(), event.getBlock())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		if (!mayBuild(event.getPlayer(), event.getBlock())) {
			event.setCancelled(true);
		}
	}

	private boolean mayBuild(Player player, Block block) {
		if (!plugin.isIslandWorld(block.getWorld()) || player.hasPermission("powerisland.cmd.buildanywhere")
				|| LocationUtil.inIslandCell(plugin, player.getUniqueId().toString(), block.getLocation())) {
			return true;
		}
		// Trust entries are "ownerUUID;targetUUID;targetName", as Main.trustPlayer writes them.
		for (String trust : plugin.config.getList("islands.yml", "trusted")) {
			String[] entry = trust.split(";");
			if (entry[1].equals(player.getUniqueId().toString()) && LocationUtil.inIslandCell(plugin, entry[0], block.getLocation())) {
				return true;
			}
		}
		player.sendMessage(ChatColor.RED + "You can only build on your own island or where you are trusted!");
		return false;
	}
}
