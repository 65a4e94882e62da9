// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginCommand getPluginCommand(String name);
	PluginManager getPluginManager();
	Player getPlayer(String name);
	Logger getLogger();
	File getWorldContainer();
}
