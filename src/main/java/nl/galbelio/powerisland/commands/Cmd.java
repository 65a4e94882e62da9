/*
 * Handles the powerisland (or pi) player command. It branches first on the sender type, then on
 * the argument count, then on the subcommand word, and checks one permission node per subcommand.
 * Island spawn points, island coordinates and the mob-spawning list are read from and written to
 * islands.yml through plugin.config, keyed by the player's UUID. World spawns come from
 * worlds.yml. Visit requests wait in memory in visitList until the island owner runs accept, deny,
 * spawn or kickall. Island actions such as create, reset, home, sethome, the mob toggles, trust
 * and visit run only while the player stands in a world the plugin reports as an island world.
 */
package nl.galbelio.powerisland.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.galbelio.powerisland.Main;
import nl.galbelio.powerisland.events.ResetIsland;
import nl.galbelio.powerisland.util.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A single instance holds visitList, so a request queued by one player's call is seen by the
 * owner's later call.
 */
public class Cmd implements CommandExecutor {
	
	/**
	 * Gives access to the config files, settings, the playerUtils cache, the description in pdf
	 * and island actions such as createIsland and trustPlayer.
	 */
	private Main plugin;

	/**
	 * Pending visit requests, keyed by the island owner being asked, with the players who asked as
	 * the value. Entries live only in memory and are removed as a whole by accept, deny, spawn or
	 * kickall. A player already waiting for that owner is not added again.
	 */
	private HashMap<Player, ArrayList<Player>> visitList = new HashMap<Player, ArrayList<Player>>();

	/**
	 * Keeps the plugin reference; visitList starts empty for each new Cmd.
	 */
	public Cmd(Main plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * Dispatches on argument count: none shows the info banner, one picks a subcommand about the
	 * caller's own island or queue, two picks a subcommand aimed at a named player, and three or
	 * more do nothing. Chat messages are the only feedback, and every path, early or late, returns
	 * false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Console and command-block senders are refused before the cast below, which needs a
		// Player.
		if(!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.RED + "Only players can execute this command!");
			return false;
		}
		Player player = (Player)sender;
		
		// Any other command name routed to this executor skips every branch and falls through to
		// the final return with no message.
		if(cmd.getName().equalsIgnoreCase("powerisland") || cmd.getName().equalsIgnoreCase("pi"))
		{
		// A bare command shows the name, authors, version and website taken from plugin.pdf.
		if(args.length == 0)
		{
			if(player.hasPermission("powerisland.cmd.powerisland"))
			{
				sender.sendMessage(ChatColor.DARK_AQUA + "--------" + ChatColor.DARK_BLUE + plugin.pdf.getName() + ChatColor.DARK_AQUA + "--------");
				sender.sendMessage(ChatColor.GREEN + "/pi help" + ChatColor.DARK_GREEN + " - For the command list.");
				// A message holding only a colour code prints as a blank spacer line.
				sender.sendMessage(ChatColor.GREEN + "");
				sender.sendMessage(ChatColor.DARK_GREEN + "Authors: " + ChatColor.GREEN + plugin.pdf.getAuthors());
				sender.sendMessage(ChatColor.DARK_GREEN + "Version: " + ChatColor.GREEN + plugin.pdf.getVersion());
				sender.sendMessage(ChatColor.DARK_GREEN + "Bukkit DEV: " + ChatColor.GREEN + plugin.pdf.getWebsite());
				sender.sendMessage(ChatColor.DARK_AQUA + "--------------------------");
			}
			else
			{
				player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
			}
		}
		else if(args.length == 1)
		{
			// Help lists only the subcommands whose permission the player holds. Sethome shares
			// the home node, untrust shares the trust node, and both mob lines use the mobs node.
			if(args[0].equalsIgnoreCase("help"))
			{
				if(player.hasPermission("powerisland.cmd.help"))
				{
					player.sendMessage(ChatColor.DARK_AQUA + "--------" + ChatColor.DARK_BLUE + plugin.pdf.getName() + ChatColor.DARK_AQUA + "--------");
					player.sendMessage(ChatColor.GREEN + "/pi help" + ChatColor.DARK_GREEN + " - Shows this menu");
					if(player.hasPermission("powerisland.cmd.create"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi create" + ChatColor.DARK_GREEN + " - Create a island");
					}
					if(player.hasPermission("powerisland.cmd.reset"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi reset" + ChatColor.DARK_GREEN + " - Reset your island");
					}
					if(player.hasPermission("powerisland.cmd.home"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi home" + ChatColor.DARK_GREEN + " - Teleport to your island home");
					}
					if(player.hasPermission("powerisland.cmd.home"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi sethome" + ChatColor.DARK_GREEN + " - Set your island home");
					}
					if(player.hasPermission("powerisland.cmd.visit"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi visit <player>" + ChatColor.DARK_GREEN + " - Go to someone's island");
					}
					if(player.hasPermission("powerisland.cmd.trust"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi trust <player>" + ChatColor.DARK_GREEN + " - Trust a player to your island");
					}
					if(player.hasPermission("powerisland.cmd.trust"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi untrust <player>" + ChatColor.DARK_GREEN + " - untrust a player to your island");
					}
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi enablemobs [player]" + ChatColor.DARK_GREEN + " - enable mob spawning on a island");
					}
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						player.sendMessage(ChatColor.GREEN + "/pi disablemobs [player]" + ChatColor.DARK_GREEN + " - disable mob spawning on a island");
					}
					player.sendMessage(ChatColor.DARK_AQUA + "--------------------------");
				}
				else
				{
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				}
			}
			else if(args[0].equalsIgnoreCase("accept"))
			{
				// Accept teleports every queued requester to the owner's saved island spawn. It
				// then drops the whole queue, so a second accept reports nothing.
				if(player.hasPermission("powerisland.cmd.visit"))
				{
					if(visitList.containsKey(player))
					{
						player.sendMessage(ChatColor.GREEN + "Accepted " + visitList.get(player).size() + " player(s)");
						for(Player p : visitList.get(player))
						{
							// Saved values are block coordinates. Adding 0.5 centres the requester
							// on the block, and adding 1 lifts them one block up. For example,
							// spawnX 10, spawnY 64 and spawnZ -5 give the location (10.5, 65,
							// -4.5).
							double sX = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnX") + 0.5;
							double sY = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnY") + 1;
							double sZ = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnZ") + 0.5;
							// The location uses the owner's current world, as home does.
							Location loc = new Location(player.getWorld(), sX, sY, sZ);
							// Requesters are moved one at a time, and both sides get a message for
							// each one.
							p.teleport(loc);
							p.sendMessage(ChatColor.GREEN + "You have been teleported to " + player.getName() + "'s island home");
							player.sendMessage(ChatColor.GREEN + p.getName() + " has been teleported to your island home");
						}
						// The entry is dropped only after every requester has been handled, so the
						// owner's next accept or deny finds no queue.
						visitList.remove(player);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Nothing to accept");
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				}
			}
			else if(args[0].equalsIgnoreCase("deny"))
			{
				// Deny only notifies the requesters; nobody is moved, and the queue is cleared the
				// same way as in accept.
				if(player.hasPermission("powerisland.cmd.visit"))
				{
					if(visitList.containsKey(player))
					{
						player.sendMessage(ChatColor.GREEN + "Denied " + visitList.get(player).size() + " player(s)");
						for(Player p : visitList.get(player))
						{
							p.sendMessage(ChatColor.GREEN + player.getName() + " denied your visit request");
						}
						visitList.remove(player);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Nothing to deny");
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				}
			}
			else if(args[0].equalsIgnoreCase("spawn"))
			{
				// Spawn empties the same queue as accept, under its own permission. It sends the
				// requesters to the spawn point saved in worlds.yml for the owner's current world.
				if(player.hasPermission("powerisland.cmd.spawn"))
				{
					if(visitList.containsKey(player))
					{
						player.sendMessage(ChatColor.GREEN + "Accepted " + visitList.get(player).size() + " player(s)");
						for(Player p : visitList.get(player))
						{
							// The worlds.yml key is built from the world name, not a UUID, and the
							// same +0.5, +1, +0.5 offsets are applied.
							double sX = plugin.config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnX") + 0.5;
							double sY = plugin.config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnY") + 1;
							double sZ = plugin.config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnZ") + 0.5;
							
							Location loc = new Location(player.getWorld(), sX, sY, sZ);
							p.teleport(loc);
							p.sendMessage(ChatColor.GREEN + "You have been teleported to " + player.getName() + "'s island home");
							player.sendMessage(ChatColor.GREEN + p.getName() + " has been teleported to your island home");
						}
						visitList.remove(player);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Nothing to accept");
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				}
			}
			else if(args[0].equalsIgnoreCase("kickall"))
			{
				// Kickall behaves like deny, down to the messages, but is gated by the kick
				// permission instead of visit.
				if(player.hasPermission("powerisland.cmd.kick"))
				{
					if(visitList.containsKey(player))
					{
						player.sendMessage(ChatColor.GREEN + "Denied " + visitList.get(player).size() + " player(s)");
						for(Player p : visitList.get(player))
						{
							p.sendMessage(ChatColor.GREEN + player.getName() + " denied your visit request");
						}
						visitList.remove(player);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Nothing to deny");
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
				}
			}
			else if(args[0].equalsIgnoreCase("permissions"))
			{
				// No permission is needed here. Each node prints green if held and red if not,
				// including restoreLava and buildanywhere, which no branch of this executor
				// checks.
				player.sendMessage((player.hasPermission("powerisland.cmd.powerisland") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.powerisland");
				player.sendMessage((player.hasPermission("powerisland.cmd.spawn") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.spawn");
				player.sendMessage((player.hasPermission("powerisland.cmd.create") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.create");
				player.sendMessage((player.hasPermission("powerisland.cmd.reset") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.reset");
				player.sendMessage((player.hasPermission("powerisland.cmd.home") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.home");
				player.sendMessage((player.hasPermission("powerisland.cmd.visit") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.visit");
				player.sendMessage((player.hasPermission("powerisland.cmd.forcevisit") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.forcevisit");
				player.sendMessage((player.hasPermission("powerisland.cmd.trust") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.trust");
				player.sendMessage((player.hasPermission("powerisland.cmd.mobs") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.mobs");
				player.sendMessage((player.hasPermission("powerisland.cmd.restoreLava") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.restoreLava");
				player.sendMessage((player.hasPermission("powerisland.cmd.buildanywhere") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.buildanywhere");
				player.sendMessage((player.hasPermission("powerisland.cmd.kick") ? ChatColor.GREEN : ChatColor.RED) + "powerisland.cmd.kick");
			}

			// The island-world check ends the chain above, so help, accept, deny, spawn, kickall
			// and permissions work in any world.
			else if (plugin.isIslandWorld(player.getWorld())) {
				// Island creation is delegated entirely to the plugin.
				if(args[0].equalsIgnoreCase("create"))
				{
					if(player.hasPermission("powerisland.cmd.create"))
					{
						plugin.createIsland(player);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("reset"))
				{
					if(player.hasPermission("powerisland.cmd.reset"))
					{
						// A cached PlayerUtil is reused. When none exists, one is built from the
						// islandX and islandZ saved in islands.yml and cached for later calls. A
						// missing entry is read through config.getInt just like a saved one.
						PlayerUtil pu = plugin.playerUtils.get(player);
						if(pu == null)
						{
							int ix = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".islandX");
							int iz = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".islandZ");
							pu = new PlayerUtil(player, ix, iz);
							plugin.playerUtils.put(player, pu);
						}

						// The reset area starts half the island spacing before the saved island
						// coordinate on each axis, and integer division truncates. For example,
						// islandX 1000 with spacing 200 gives xStart 900, and spacing 201 also
						// gives 900.
						int xStart = (pu.islandX - (plugin.settings.distanceBetweenIslands / 2));
						int zStart = (pu.islandZ - (plugin.settings.distanceBetweenIslands / 2));
						// The ResetIsland object is created here and not stored.
						new ResetIsland(plugin, player, xStart, zStart);
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("home"))
				{
					if(player.hasPermission("powerisland.cmd.home"))
					{
						// Home reads the saved spawn block with the same +0.5, +1, +0.5 offsets as
						// accept, in whatever world the player is standing in now.
						double homeX = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnX") + 0.5;
						double homeY = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnY") + 1;
						double homeZ = plugin.config.getInt("islands.yml", "islands." + player.getUniqueId() + ".spawnZ") + 0.5;
						Location homeLocation = new Location(player.getWorld(), homeX, homeY, homeZ);
						player.teleport(homeLocation);
						player.sendMessage(ChatColor.GREEN + "You have been teleported to your island home");
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("sethome"))
				{
					if(player.hasPermission("powerisland.cmd.home"))
					{
						// Only block coordinates are saved, floored by getBlockX, getBlockY and
						// getBlockZ. A player at (10.7, 64.0, -4.3) stores 10, 64 and -5, and home
						// later returns them to (10.5, 65, -4.5). The world, yaw and pitch are not
						// saved.
						Location location = player.getLocation();
						plugin.config.setInt("islands.yml", "islands." + player.getUniqueId() + ".spawnX", location.getBlockX());
						plugin.config.setInt("islands.yml", "islands." + player.getUniqueId() + ".spawnY", location.getBlockY());
						plugin.config.setInt("islands.yml", "islands." + player.getUniqueId() + ".spawnZ", location.getBlockZ());
						player.sendMessage(ChatColor.GREEN + "your island home has been set to your location");
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("enablemobs"))
				{
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						// mobSpawningDisabled holds the UUID strings of players whose islands have
						// mobs off. Enabling removes the caller's UUID and writes the list back
						// only when it was present.
						List<String> existing = plugin.config.getList("islands.yml", "mobSpawningDisabled");
						if(existing.contains(player.getUniqueId().toString()))
						{
							existing.remove(player.getUniqueId().toString());
							plugin.config.setList("islands.yml", "mobSpawningDisabled", existing);
							player.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_GREEN + "enabled" + ChatColor.GREEN + " on your island!");
						}
						else
						{
							player.sendMessage(ChatColor.GREEN + "Mob spawning was already " + ChatColor.DARK_GREEN + "enabled" + ChatColor.GREEN + " on your island!");
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("disablemobs"))
				{
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						List<String> existing = plugin.config.getList("islands.yml", "mobSpawningDisabled");
						// The UUID is added only when it is absent, so this path never adds a
						// duplicate. The file is written only when the list changes.
						if(!existing.contains(player.getUniqueId().toString()))
						{
							existing.add(player.getUniqueId().toString());
							plugin.config.setList("islands.yml", "mobSpawningDisabled", existing);
							player.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_RED + "disabled" + ChatColor.GREEN + " on your island!");
						}
						else
						{
							player.sendMessage(ChatColor.GREEN + "Mob spawning was already " + ChatColor.DARK_RED + "disabled" + ChatColor.GREEN + " on your island!");
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
			} else {
				// Reached outside an island world for every one-argument word not handled above,
				// unknown words included. Inside an island world, an unknown word gets no reply.
				player.sendMessage(ChatColor.RED + "This is not a valid island world");
			}
		}
		else if(args.length == 2) {
			// Every two-argument subcommand needs an island world, and an unknown first word
			// inside one gets no reply.
			if (plugin.isIslandWorld(player.getWorld()))
			{
				if(args[0].equalsIgnoreCase("trust"))
				{
					if(player.hasPermission("powerisland.cmd.trust"))
					{
						// Bukkit's getPlayer(String) searches online players only and returns null
						// when none matches, so a name must belong to someone online.
						Player target = Bukkit.getServer().getPlayer(args[1]);
						if(target == null)
						{
							sender.sendMessage(ChatColor.RED + "Player not found!");
						}
						else
						{
							// The trust bookkeeping and its messages live in the plugin; this
							// branch only resolves the target.
							plugin.trustPlayer(player, target);
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("untrust"))
				{
					if(player.hasPermission("powerisland.cmd.trust"))
					{
						Player target = Bukkit.getServer().getPlayer(args[1]);
						if(target == null)
						{
							sender.sendMessage(ChatColor.RED + "Player not found!");
						}
						else
						{
							plugin.untrustPlayer(player, target);
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("visit"))
				{
					// A player with the visit permission queues a request under the target.
					// Without it, the forcevisit permission teleports them straight to the
					// target's island spawn with no request at all.
					if(args.length < 2)
					{
						player.sendMessage(ChatColor.RED + "Please enter a player name");
						return false;
					}
					Player toPlayer = player.getServer().getPlayer(args[1]);
					if(toPlayer != null)
					{
						if(player.hasPermission("powerisland.cmd.visit"))
						{
							// The queue list is created on the first request. A repeat request
							// from the same player is not added twice, but the notices are sent
							// again.
							if(!visitList.containsKey(toPlayer))
							{
								visitList.put(toPlayer, new ArrayList<Player>());
							}
							if(!visitList.get(toPlayer).contains(player)) visitList.get(toPlayer).add(player);
							player.sendMessage(ChatColor.GREEN + "Waiting for " + toPlayer.getName() + " to accept");
							toPlayer.sendMessage(ChatColor.GREEN + player.getName() + " wants to visit your island");
							toPlayer.sendMessage(ChatColor.DARK_GREEN + "/pi accept" + ChatColor.GREEN + " to accept this request");
							toPlayer.sendMessage(ChatColor.DARK_GREEN + "/pi deny" + ChatColor.GREEN + " to deny this request");
						}
						else
						{
							if(player.hasPermission("powerisland.cmd.forcevisit"))
							{
								double visitX = plugin.config.getInt("islands.yml", "islands." + toPlayer.getUniqueId() + ".spawnX") + 0.5;
								double visitY = plugin.config.getInt("islands.yml", "islands." + toPlayer.getUniqueId() + ".spawnY") + 1;
								double visitZ = plugin.config.getInt("islands.yml", "islands." + toPlayer.getUniqueId() + ".spawnZ") + 0.5;
								// The destination uses the target's current world, which is the
								// island owner's, as accept does.
								Location destination = new Location(toPlayer.getWorld(), visitX, visitY, visitZ);
								player.teleport(destination);
								player.sendMessage(ChatColor.GREEN + "You have been teleported to " + toPlayer.getName() + "'s island home");
								toPlayer.sendMessage(ChatColor.GREEN + player.getName() + " has been teleported to your island home");
							}
							else
							{
								player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
							}
						}
					}
					else
					{
						player.sendMessage(ChatColor.GREEN + "Player " + args[1] + " not found.");
					}
				}
				else if(args[0].equalsIgnoreCase("enablemobs"))
				{
					// Works like the one-argument toggle but is keyed by the named player's UUID.
					// On a change, both the target and the caller are told, and an unknown name
					// ends the command early.
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						Player target = Bukkit.getServer().getPlayer(args[1]);
						if(target == null)
						{
							player.sendMessage(ChatColor.RED + "Player not found!");
							return false;
						}
						
						List<String> existing = plugin.config.getList("islands.yml", "mobSpawningDisabled");
						if(existing.contains(target.getUniqueId().toString()))
						{
							existing.remove(target.getUniqueId().toString());
							plugin.config.setList("islands.yml", "mobSpawningDisabled", existing);
							target.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_GREEN + "enabled" + ChatColor.GREEN + " on your island!");
							player.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_GREEN + "enabled" + ChatColor.GREEN + " on your island!");
						}
						else
						{
							player.sendMessage(ChatColor.GREEN + "Mob spawning was already " + ChatColor.DARK_GREEN + "enabled" + ChatColor.GREEN + " on your island!");
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
				else if(args[0].equalsIgnoreCase("disablemobs"))
				{
					// Here the target is looked up before the permission check, so an unknown name
					// is reported even to players without the mobs permission.
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if(target == null)
					{
						player.sendMessage(ChatColor.RED + "Player not found!");
						return false;
					}
					
					if(player.hasPermission("powerisland.cmd.mobs"))
					{
						List<String> existing = plugin.config.getList("islands.yml", "mobSpawningDisabled");
						// The UUID is added only when absent, and both players are told only when
						// the list actually changes.
						if(!existing.contains(target.getUniqueId().toString()))
						{
							existing.add(target.getUniqueId().toString());
							plugin.config.setList("islands.yml", "mobSpawningDisabled", existing);
							target.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_RED + "disabled" + ChatColor.GREEN + " on your island!");
							player.sendMessage(ChatColor.GREEN + "Mob spawning has been " + ChatColor.DARK_RED + "disabled" + ChatColor.GREEN + " on your island!");
						}
						else
						{
							player.sendMessage(ChatColor.GREEN + "Mob spawning was already " + ChatColor.DARK_RED + "disabled" + ChatColor.GREEN + " on your island!");
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "You don't have permission to execute this command!");
					}
				}
			} else {
				player.sendMessage(ChatColor.RED + "This is not a valid island world");
			}
		}
		}
		return false;
	}
}
