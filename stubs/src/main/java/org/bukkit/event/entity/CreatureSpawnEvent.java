// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
	private final Location location;

	public CreatureSpawnEvent(Location location) { this.location = location; }

	public Location getLocation() { return location; }
}
