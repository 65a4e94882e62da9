// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.plugin;

public interface Plugin {
	PluginDescriptionFile getDescription();
}
