package nl.galbelio.powerisland;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts the stand-in server on an empty folder and plays typed lines, as a user does.
 */
public abstract class ServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected StandInServer server;
	protected final List<String> out = new ArrayList<>();

	protected void start() throws Exception {
		server = new StandInServer(folder.getRoot(), out::add);
		server.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	/** What the lines printed, without colour codes. */
	protected String run(String... lines) {
		out.clear();
		for (String line : lines) {
			server.line(line);
		}
		return ChatColor.stripColor(String.join("\n", out));
	}

	protected File data(String name) {
		return new File(folder.getRoot(), "plugins/PowerIsland/" + name);
	}

	protected YamlConfiguration yaml(String name) throws Exception {
		YamlConfiguration yaml = new YamlConfiguration();
		yaml.load(data(name));
		return yaml;
	}

	/** A value of the player's entry in islands.yml, such as islandX. */
	protected int island(String player, String key) throws Exception {
		return yaml("islands.yml").getInt("islands." + server.getPlayer(player).getUniqueId() + "." + key);
	}

	/** A line that puts the player's island origin plus dx, dy, dz after the words given. */
	protected String at(String player, String words, int dx, int dy, int dz) throws Exception {
		return words + " " + (island(player, "islandX") + dx) + " " + (island(player, "islandY") + dy) + " " + (island(player, "islandZ") + dz);
	}
}
