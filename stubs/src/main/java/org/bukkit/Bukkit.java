// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	public static void setServer(Server s) { server = s; }
}
