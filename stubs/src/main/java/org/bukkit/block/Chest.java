// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
	Inventory getInventory();
}
