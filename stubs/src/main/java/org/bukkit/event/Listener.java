// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.event;

public interface Listener {
}
