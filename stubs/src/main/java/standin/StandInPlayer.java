// Stand-in host (not a real Minecraft server): a player driven by typed lines.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final boolean op;
	private Location location;
	final HashMap<String, Boolean> permissions = new HashMap<>();
	private final StandInInventory inventory = new StandInInventory(36);

	StandInPlayer(StandInServer server, String name, boolean op, Location location) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.location = location;
	}

	@Override
	public String getName() { return name; }

	/** Stable from the name, as on a server in offline mode, so data survives a restart. */
	@Override
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public Server getServer() { return server; }

	@Override
	public World getWorld() { return location.getWorld(); }

	@Override
	public Location getLocation() { return location.clone(); }

	void walk(Location to) { location = to; }

	@Override
	public boolean teleport(Location to) {
		location = to.clone();
		server.print("* " + name + " teleported to " + to);
		return true;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}

	/** A setting given for this player, else the node's default in plugin.yml. */
	@Override
	public boolean hasPermission(String node) {
		if (permissions.containsKey(node)) return permissions.get(node);
		String value = server.description.getPermissionDefault(node);
		return value.equals("true") || value.equals("op") && op || value.equals("not op") && !op;
	}

	@Override
	public ItemStack getItemInHand() { return inventory.getItem(0); }

	@Override
	public PlayerInventory getInventory() { return inventory; }
}
