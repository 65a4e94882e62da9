/*
 * Drives the /pi commands by typed lines on the test server: each test calls start, plays joins,
 * permission changes and commands through run, and checks either the printed lines or the
 * islands.yml values read back with yaml and island. run strips colour codes, so the one check on
 * colours reads out directly.
 */
package nl.galbelio.powerisland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandTest extends ServerTest {

	@Test
	public void infoHelpAndPermissionsFollowThePlayersPermissions() throws Exception {
		start();
		String info = run("join bob", "bob /powerisland");
		// The info reply spans several chat lines, so every later line carries bob's "[bob] "
		// prefix inside the expected text.
		assertTrue(info, info.contains("Authors: [galbelio]\n[bob] Version: 1.0\n[bob] Bukkit DEV: https://dev.bukkit.org/"));
		// With powerisland.cmd.trust off, /pi trust must leave the help while /pi create stays.
		String help = run("bob perm powerisland.cmd.trust false", "bob /pi help");
		assertTrue(help.contains("/pi create - Create a island") && !help.contains("/pi trust"));
		run("bob /pi permissions");
		// out keeps the colour codes: §a, GREEN here, marks a permission bob holds, and §c, RED,
		// one he lacks; trust was switched off at the line above.
		assertTrue(out.contains("[bob] \u00a7apowerisland.cmd.create") && out.contains("[bob] \u00a7cpowerisland.cmd.forcevisit") && out.contains("[bob] \u00a7cpowerisland.cmd.trust"));
		assertEquals("[console] Only players can execute this command!", run("console /pi create"));
	}

	@Test
	public void sethomeStoresTheBlockAndHomeLandsOnIt() throws Exception {
		start();
		run("join bob", "bob /pi create");
		// The home spot is chosen off the island origin, so it lies inside bob's own cell.
		int x = island("bob", "islandX") + 10, z = island("bob", "islandZ") + 3;
		run("bob goto world " + x + " 70.7 " + z, "bob /pi sethome", "bob goto world 0 64 0");
		// From Y 70.7 the stored block is 70; home adds 1 and centres X and Z, so the expected
		// target is x + 0.5, 71.0, z + 0.5, as OnPlayerDamage computes.
		assertEquals("* bob teleported to world " + (x + 0.5) + " 71.0 " + (z + 0.5) + "\n[bob] You have been teleported to your island home", run("bob /pi home"));
	}

	@Test
	public void visitsWaitForTheOwnersAnswer() throws Exception {
		start();
		run("join bob", "join alice", "join carol", "alice /pi create");
		String home = "world " + (island("alice", "spawnX") + 0.5) + " 71.0 " + (island("alice", "spawnZ") + 0.5);
		// Two requests from bob still count as one on accept, and bob is teleported even though he
		// is in the lobby world by then.
		run("bob /pi visit alice", "bob /pi visit alice", "bob goto lobby 0 64 0");
		String accepted = run("alice /powerisland accept");
		assertTrue(accepted, accepted.startsWith("[alice] Accepted 1 player(s)\n* bob teleported to " + home + "\n"));
		run("bob /pi visit alice");
		assertEquals("[alice] Denied 1 player(s)\n[bob] alice denied your visit request", run("alice /pi deny"));
		run("bob /pi visit alice");
		// kickall answers a pending request with exactly the words deny gives.
		assertEquals("[alice] Denied 1 player(s)\n[bob] alice denied your visit request", run("alice /pi kickall"));
		run("bob /pi visit alice", "bob goto lobby 0 64 0");
		assertTrue(run("alice /pi spawn").contains("* bob teleported to world 4.5 71.0 1.5"));
		// forcevisit without the visit permission teleports carol at once, with no request to
		// accept.
		assertTrue(run("carol perm powerisland.cmd.visit false", "carol perm powerisland.cmd.forcevisit true", "carol /pi visit alice").startsWith("* carol teleported to " + home));
		assertEquals("[bob] Player nobody not found.", run("bob /pi visit nobody"));
		assertEquals("[alice] Nothing to accept", run("alice goto lobby 0 64 0", "alice /pi accept"));
	}

	@Test
	public void trustAndUntrustKeepTheTrustedList() throws Exception {
		start();
		run("join bob", "join alice", "bob /pi create");
		// Same ownerUUID;targetUUID;targetName layout that OnPlayerBuild splits on ";".
		String entry = server.getPlayer("bob").getUniqueId() + ";" + server.getPlayer("alice").getUniqueId() + ";alice";
		run("bob /pi trust alice");
		assertEquals("[" + entry + "]", yaml("islands.yml").getStringList("trusted").toString());
		// A second trust of the same player is refused and adds no duplicate entry.
		assertEquals("[bob] Player is already trusted on your island!", run("bob /pi trust alice"));
		run("bob /pi untrust alice");
		// untrust removes the whole entry, leaving an empty list.
		assertTrue(yaml("islands.yml").getStringList("trusted").isEmpty());
		assertEquals("[bob] Player is not trusted on your island!", run("bob /pi untrust alice"));
		assertEquals("[bob] You cannot trust yourself", run("bob /pi trust bob"));
		assertEquals("[bob] Player not found!", run("bob /pi trust nobody"));
	}

	@Test
	public void mobsAreSwitchedForOneselfOrANamedPlayer() throws Exception {
		start();
		// op1 joins as op and switches mobs for the player named after the command.
		run("join bob", "join op1 op");
		String bob = server.getPlayer("bob").getUniqueId().toString();
		run("bob /pi disablemobs");
		// The list holds bare UUID strings, the keys OnMobSpawn passes to inIslandCell.
		assertEquals("[" + bob + "]", yaml("islands.yml").getStringList("mobSpawningDisabled").toString());
		assertEquals("[bob] Mob spawning was already disabled on your island!", run("bob /pi disablemobs"));
		run("op1 /pi enablemobs bob");
		assertTrue(yaml("islands.yml").getStringList("mobSpawningDisabled").isEmpty());
		// The confirmation goes to bob, the named player, not to op1.
		assertTrue(run("op1 /pi disablemobs bob").startsWith("[bob] Mob spawning has been disabled"));
		run("bob /pi enablemobs");
		assertFalse(yaml("islands.yml").getStringList("mobSpawningDisabled").contains(bob));
		assertEquals("[op1] Player not found!", run("op1 /pi enablemobs nobody"));
	}
}
