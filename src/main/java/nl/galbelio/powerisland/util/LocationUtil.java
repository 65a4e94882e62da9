package nl.galbelio.powerisland.util;

import nl.galbelio.powerisland.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class LocationUtil {

	/**
	 * The location of a chest block within radius of centre on each axis, or null.
	 */
	public static Location getChest(Location centre, int radius) {
		World world = centre.getWorld();
		for (int x = -radius; x <= radius; x++) {
			for (int y = -radius; y <= radius; y++) {
				for (int z = -radius; z <= radius; z++) {
					Block block = world.getBlockAt(centre.getBlockX() + x, centre.getBlockY() + y, centre.getBlockZ() + z);
					if (block.getType() == Material.CHEST) {
						return block.getLocation();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Whether loc lies in the island cell of the player with this UUID: the cell that /pi reset
	 * clears, from the island origin less half of distanceBetweenIslands, for
	 * distanceBetweenIslands blocks on X and Z, in the island's world.
	 */
	public static boolean inIslandCell(Main plugin, String uuid, Location loc) {
		String island = "islands." + uuid;
		if (!loc.getWorld().getName().equals(plugin.config.getString("islands.yml", island + ".world"))) {
			return false;
		}
		int size = plugin.settings.distanceBetweenIslands;
		int xStart = plugin.config.getInt("islands.yml", island + ".islandX") - size / 2;
		int zStart = plugin.config.getInt("islands.yml", island + ".islandZ") - size / 2;
		return loc.getBlockX() >= xStart && loc.getBlockX() < xStart + size && loc.getBlockZ() >= zStart && loc.getBlockZ() < zStart + size;
	}
}
