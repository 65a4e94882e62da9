// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();
	ItemStack getItem(int slot);
	void setItem(int slot, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	ItemStack[] getContents();
	void clear();
}
