/*
 * Fires block, damage, interact and spawn events through typed lines and checks the "* <event>
 * cancelled" or "let through" line the server prints after the listeners run, alongside any chat
 * reply the listener sends first.
 */
package nl.galbelio.powerisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListenerTest extends ServerTest {

	@Test
	public void onlyOwnersTrustedPlayersAndBuildanywhereBuildOnAnIsland() throws Exception {
		start();
		run("join bob", "join alice", "join op1 op", "bob /pi create");
		assertEquals("[alice] You can only build on your own island or where you are trusted!\n* BlockPlaceEvent cancelled",
				run(at("bob", "alice place", 4, 6, 1) + " dirt"));
		// The refusal message comes first, so the event verdict is the second line.
		assertEquals("* BlockBreakEvent cancelled", run(at("bob", "alice break", 4, 5, 1)).split("\n")[1]);
		assertEquals("* BlockPlaceEvent let through", run(at("bob", "bob place", 99, 6, 0) + " dirt"));
		// +99 is the cell's last column and +100 the first outside, since the end is exclusive.
		assertEquals("* BlockPlaceEvent cancelled", run(at("bob", "bob place", 100, 6, 0) + " dirt").split("\n")[1]);
		// op1, joined as op, is let through at that same outside spot.
		assertEquals("* BlockPlaceEvent let through", run(at("bob", "op1 place", 100, 6, 0) + " dirt"));
		run("bob /pi trust alice");
		assertEquals("* BlockBreakEvent let through", run(at("bob", "alice break", 4, 5, 1)));
		// The lobby is no island world, so any block there may be placed.
		assertEquals("* BlockPlaceEvent let through", run("alice goto lobby 0 64 0", "alice place 5 5 5 dirt"));
	}

	@Test
	public void theVoidBringsAnIslandOwnerHome() throws Exception {
		start();
		run("join bob", "join carol", "bob /pi create");
		assertEquals("* bob teleported to world " + (island("bob", "spawnX") + 0.5) + " 71.0 " + (island("bob", "spawnZ") + 0.5)
				+ "\n[bob] You have been teleported to your island home\n* EntityDamageEvent cancelled", run("bob void"));
		// carol has no island, so her void damage stays.
		assertEquals("* EntityDamageEvent let through", run("carol void"));
	}

	@Test
	public void aBucketTurnsObsidianBackIntoLavaWithThePermission() throws Exception {
		start();
		run("join bob", "bob /pi create");
		run(at("bob", "bob place", 4, 5, 1) + " obsidian", "bob hold bucket 2");
		// From a stack of two buckets, one stays in slot 0 and the new lava bucket is added in
		// slot 1.
		assertTrue(run(at("bob", "bob use", 4, 5, 1)).endsWith("* bob has [0: BUCKET x1, 1: LAVA_BUCKET x1]"));
		assertTrue(run(at("bob", "look world", 4, 5, 1)).endsWith("AIR"));
		run(at("bob", "bob place", 4, 5, 1) + " obsidian", "bob hold bucket", "bob perm powerisland.cmd.restoreLava false");
		// Without the permission the obsidian and the inventory stay unchanged.
		assertTrue(run(at("bob", "bob use", 4, 5, 1)).endsWith("* bob has [0: BUCKET x1, 1: LAVA_BUCKET x1]"));
		assertTrue(run(at("bob", "look world", 4, 5, 1)).endsWith("OBSIDIAN"));
		run("bob perm powerisland.cmd.restoreLava true");
		// With a single bucket held, the held item itself becomes the lava bucket.
		assertTrue(run(at("bob", "bob use", 4, 5, 1)).endsWith("* bob has [0: LAVA_BUCKET x1, 1: LAVA_BUCKET x1]"));
	}

	@Test
	public void disablemobsStopsSpawningOnlyOnThatIsland() throws Exception {
		start();
		run("join bob", "bob /pi create");
		// 50 blocks off the origin lies inside the cell, so spawning is allowed before
		// disablemobs.
		assertEquals("* CreatureSpawnEvent let through", run(at("bob", "mob world", 50, 10, 50)));
		run("bob /pi disablemobs");
		assertEquals("* CreatureSpawnEvent cancelled", run(at("bob", "mob world", 50, 10, 50)));
		// 100 blocks off on X is outside the cell, so spawning there is not stopped.
		assertEquals("* CreatureSpawnEvent let through", run(at("bob", "mob world", 100, 10, 50)));
		run("bob /pi enablemobs");
		assertEquals("* CreatureSpawnEvent let through", run(at("bob", "mob world", 50, 10, 50)));
	}
}
