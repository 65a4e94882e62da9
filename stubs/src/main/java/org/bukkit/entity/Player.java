// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends Entity, CommandSender {
	boolean hasPermission(String node);
	ItemStack getItemInHand();
	PlayerInventory getInventory();
}
