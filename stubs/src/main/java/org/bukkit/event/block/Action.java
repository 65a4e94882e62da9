// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK
}
