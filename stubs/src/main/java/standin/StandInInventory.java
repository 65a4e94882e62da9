// Stand-in host (not a real Minecraft server): a chest's or a player's slots.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	private final ItemStack[] slots;

	public StandInInventory(int size) {
		slots = new ItemStack[size];
	}

	@Override
	public int getSize() { return slots.length; }

	@Override
	public ItemStack getItem(int slot) { return slots[slot]; }

	@Override
	public void setItem(int slot, ItemStack item) { slots[slot] = item; }

	/** Puts each item in the first empty slot; what finds none is handed back by its index. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int slot = 0;
			while (slot < slots.length && slots[slot] != null) slot++;
			if (slot < slots.length) slots[slot] = items[i];
			else left.put(i, items[i]);
		}
		return left;
	}

	@Override
	public ItemStack[] getContents() { return slots.clone(); }

	@Override
	public void clear() { java.util.Arrays.fill(slots, null); }

	@Override
	public String toString() {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) items.add(i + ": " + slots[i]);
		}
		return items.toString();
	}
}
