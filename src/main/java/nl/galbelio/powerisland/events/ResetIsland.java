package nl.galbelio.powerisland.events;

import nl.galbelio.powerisland.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Resets a player's island when built: the island cell starting at xStart, zStart is cleared,
 * the schematic is pasted again at the stored island origin, the player is brought to the
 * stored spawn and the chest is filled again.
 */
public class ResetIsland {

	public ResetIsland(Main plugin, Player player, int xStart, int zStart) {
		if (!plugin.hasIsland(player)) {
			// Cmd cached island 0;0 for this player; dropped so a later island is used instead.
			plugin.playerUtils.remove(player);
			player.sendMessage(ChatColor.RED + "You don't have a island, create one with /pi create");
			return;
		}
		World world = player.getWorld();
		int size = plugin.settings.distanceBetweenIslands;
		for (int x = xStart; x < xStart + size; x++) {
			for (int z = zStart; z < zStart + size; z++) {
				for (int y = 0; y < world.getMaxHeight(); y++) {
					world.getBlockAt(x, y, z).setType(Material.AIR);
				}
			}
		}

		String island = "islands." + player.getUniqueId();
		if (!plugin.pasteSchematic(world, new Location(world, plugin.config.getInt("islands.yml", island + ".islandX"),
				plugin.config.getInt("islands.yml", island + ".islandY"), plugin.config.getInt("islands.yml", island + ".islandZ")))) {
			player.sendMessage(ChatColor.RED + "Error resetting island!");
			return;
		}
		player.teleport(new Location(world, plugin.config.getInt("islands.yml", island + ".spawnX"),
				plugin.config.getInt("islands.yml", island + ".spawnY"), plugin.config.getInt("islands.yml", island + ".spawnZ")));
		plugin.fillChest(player);
		player.sendMessage(ChatColor.GREEN + "Island reset!");
	}
}
