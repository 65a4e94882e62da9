// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	int getX();
	int getY();
	int getZ();
	World getWorld();
	Location getLocation();
	Material getType();
	void setType(Material type);
	int getTypeId();
	byte getData();
	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
	BlockState getState();
}
