package nl.galbelio.powerisland.events;

import nl.galbelio.powerisland.Main;
import nl.galbelio.powerisland.util.LocationUtil;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

/**
 * No creature spawns in the cell of an island whose owner turned mob spawning off with
 * /pi disablemobs.
 */
public class OnMobSpawn implements Listener {

	private Main plugin;

	public OnMobSpawn(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onSpawn(CreatureSpawnEvent event) {
		if (!plugin.isIslandWorld(event.getLocation().getWorld())) {
			return;
		}
		for (String uuid : plugin.config.getList("islands.yml", "mobSpawningDisabled")) {
			if (LocationUtil.inIslandCell(plugin, uuid, event.getLocation())) {
				event.setCancelled(true);
				return;
			}
		}
	}
}
