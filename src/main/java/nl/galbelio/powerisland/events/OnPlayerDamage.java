package nl.galbelio.powerisland.events;

import nl.galbelio.powerisland.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/**
 * A player with an island who falls into the void of an island world is not hurt and is brought
 * to their island home, as /pi home does.
 */
public class OnPlayerDamage implements Listener {

	private Main plugin;

	public OnPlayerDamage(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		if (event.getCause() != DamageCause.VOID || !(event.getEntity() instanceof Player)) {
			return;
		}
		Player player = (Player) event.getEntity();
		if (plugin.isIslandWorld(player.getWorld()) && plugin.hasIsland(player)) {
			event.setCancelled(true);
			String island = "islands." + player.getUniqueId();
			player.teleport(new Location(player.getWorld(), plugin.config.getInt("islands.yml", island + ".spawnX") + 0.5,
					plugin.config.getInt("islands.yml", island + ".spawnY") + 1, plugin.config.getInt("islands.yml", island + ".spawnZ") + 0.5));
			player.sendMessage(ChatColor.GREEN + "You have been teleported to your island home");
		}
	}
}
