// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {
	String getName();
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	int getMaxHeight();
}
