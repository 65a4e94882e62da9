/*
 * Covers the first start's data files, /pi create with its chest, and /pi reset. Some tests stop
 * the server, rewrite config.yml and start again so that the edited text is read, then probe
 * blocks through at, which offsets a line from the island origin.
 */
package nl.galbelio.powerisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class IslandTest extends ServerTest {

	@Test
	public void firstStartWritesTheDataFolderAndTheNextReadsConfig() throws Exception {
		start();
		Path config = data("config.yml").toPath();
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("#name:PowerIsland\n#version:1.0\n"));
		assertEquals(200, yaml("config.yml").getInt("general.distanceBetweenIslands"));
		assertEquals("default.schematic", yaml("worlds.yml").getString("worlds.world.schematic"));
		assertTrue(data("islands.yml").exists() && data("schematics/default.schematic").exists());
		server.stop();
		// The server is stopped first so that the next start reads the edited config.yml.
		Files.write(config, text.replace("distanceBetweenIslands: 200", "distanceBetweenIslands: 300").getBytes(StandardCharsets.UTF_8));
		start();
		// After the restart, the world's entry in worlds.yml carries the distance edited into
		// config.yml.
		assertEquals(300, yaml("worlds.yml").getInt("worlds.world.distanceBetweenIslands"));
	}

	@Test
	public void createPastesRecordsTeleportsAndFillsTheChest() throws Exception {
		start();
		String created = run("join bob", "bob /pi create");
		int x = island("bob", "islandX"), z = island("bob", "islandZ");
		// Create lands on origin + 4 on X and + 1 on Z at Y 70, with no half-block centring,
		// unlike home.
		assertTrue(created.endsWith("* bob teleported to world " + (x + 4) + ".0 70.0 " + (z + 1) + ".0\n[bob] Island created!"));
		// The island is recorded as "islandX;islandZ" and counted once.
		assertEquals("[" + x + ";" + z + "]", yaml("islands.yml").getStringList("islandList").toString());
		assertEquals(1, yaml("islands.yml").getInt("islandCount"));
		assertEquals(70, island("bob", "spawnY"));
		assertTrue(run(at("bob", "look world", 4, 5, 1)).endsWith("GRASS"));
		String chest = run(at("bob", "look world", 1, 6, 5));
		// The chest at origin + (1, 6, 5) gets the items from config.yml.
		assertTrue(chest, chest.contains("LAVA_BUCKET x1") && chest.contains("ICE x2"));
		assertTrue(run("bob /pi create").contains("You already have a island"));
		assertEquals("[bob] This is not a valid island world", run("bob goto lobby 0 64 0", "bob /pi create"));
		assertTrue(data("schematics/default.schematic").delete());
		// With the schematic file deleted, create fails for carol.
		assertEquals("* carol joined\n[carol] Error creating island!", run("join carol", "carol /pi create"));
		// A failed create leaves islandList as it was.
		assertEquals("[" + x + ";" + z + "]", yaml("islands.yml").getStringList("islandList").toString());
	}

	@Test
	public void aMisspeltChestItemIsLoggedAndSkipped() throws Exception {
		start();
		server.stop();
		Path config = data("config.yml").toPath();
		// Misspells the lava bucket in config.yml, so that item name no longer matches a material.
		Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8).replace("lava_bucket", "lava_buckit").getBytes(StandardCharsets.UTF_8));
		start();
		assertTrue(run("join bob", "bob /pi create").contains("[PowerIsland] WARNING: [Create Island] Error adding item 'lava_buckit' to the chest."));
		String chest = run(at("bob", "look world", 1, 6, 5));
		// Only the ice is placed; the bad name is skipped, not put in as anything else.
		assertTrue(chest, chest.matches(".*CHEST \\[\\d+: ICE x2\\]"));
	}

	@Test
	public void resetRebuildsOnlyTheOwnIslandCell() throws Exception {
		start();
		run("join bob", "join op1 op", "bob /pi create");
		// With distanceBetweenIslands 200, the cell starts at islandX - 100 and ends before
		// islandX + 100, so -100 is its first column and +100 the first one outside.
		run(at("bob", "bob place", 4, 6, 1) + " dirt", at("bob", "op1 place", -100, 6, 0) + " dirt", at("bob", "op1 place", 100, 6, 0) + " dirt",
				at("bob", "bob break", 1, 6, 5), "bob goto world 0 64 0");
		String reset = run("bob /pi reset");
		// Reset lands on the stored spawn as whole numbers, without the + 0.5 that home adds.
		assertTrue(reset.endsWith("* bob teleported to world " + island("bob", "spawnX") + ".0 70.0 " + island("bob", "spawnZ") + ".0\n[bob] Island reset!"));
		assertTrue(run(at("bob", "look world", 4, 6, 1)).endsWith("AIR"));
		assertTrue(run(at("bob", "look world", -100, 6, 0)).endsWith("AIR"));
		// Dirt just outside the cell survives the reset.
		assertTrue(run(at("bob", "look world", 100, 6, 0)).endsWith("DIRT"));
		assertTrue(run(at("bob", "look world", 4, 5, 1)).endsWith("GRASS"));
		// The broken chest is pasted back and filled again.
		assertTrue(run(at("bob", "look world", 1, 6, 5)).contains("ICE x2"));
		assertTrue(data("schematics/default.schematic").delete());
		assertTrue(run("bob /pi reset").endsWith("[bob] Error resetting island!"));
	}

	@Test
	public void resetWithoutAnIslandTouchesNothingAndLaterUsesTheNewIsland() throws Exception {
		start();
		run("join carol", "join op1 op", "op1 place 0 70 0 dirt");
		// Without an island, ResetIsland returns before clearing any block.
		assertEquals("[carol] You don't have a island, create one with /pi create", run("carol /pi reset"));
		// The dirt at 0 70 0, placed before carol had an island, is untouched.
		assertTrue(run("look world 0 70 0").endsWith("DIRT"));
		run("carol /pi create");
		// carol's new cell lets her build 20 blocks off her origin.
		assertEquals("* BlockPlaceEvent let through", run(at("carol", "carol place", 20, 6, 20) + " dirt"));
		assertTrue(run("carol /pi reset").endsWith("[carol] Island reset!"));
		// The reset cleared the new island's cell, not a cell cached from the earlier attempt.
		assertTrue(run(at("carol", "look world", 20, 6, 20)).endsWith("AIR"));
	}
}
