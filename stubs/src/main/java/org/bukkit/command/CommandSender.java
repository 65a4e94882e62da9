// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	Server getServer();
}
