// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	UUID getUniqueId();
	World getWorld();
	Location getLocation();
	boolean teleport(Location location);
}
