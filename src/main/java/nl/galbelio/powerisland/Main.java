/*
 * Acts as the plugin entry point. On enable it builds Settings and Config, registers one command
 * executor and four listeners, and supplies the world generator. The server asks it for a
 * generator, and each world that gets one is recorded in worlds.yml with the current settings. A
 * player's island goes in a random free cell of a grid: the cell is reserved in islands.yml, the
 * schematic is pasted, the player is teleported, the island is recorded and its chest is filled.
 * Trust is stored as "owner;target;name" strings in islands.yml, and all persistent state is read
 * and written through Config's per-call file access.
 */
package nl.galbelio.powerisland;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import nl.galbelio.powerisland.commands.Cmd;
import nl.galbelio.powerisland.events.OnMobSpawn;
import nl.galbelio.powerisland.events.OnPlayerBuild;
import nl.galbelio.powerisland.events.OnPlayerDamage;
import nl.galbelio.powerisland.events.OnPlayerInteract;
import nl.galbelio.powerisland.generator.worldGenerator;
import nl.galbelio.powerisland.util.LocationUtil;
import nl.galbelio.powerisland.util.PlayerUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	public Logger log;
	/**
	 * This is read when the plugin object is constructed, and Config.copy uses its name and
	 * version.
	 */
	public PluginDescriptionFile pdf = getDescription();
	public Settings settings;
	public Config config;
	public HashMap<Player, PlayerUtil> playerUtils = new HashMap<>();
	private File schematicFile;
	
	@Override
	public void onEnable() {
		log = getLogger();
		settings = new Settings();
		// The path is built from the default Settings name before loadConfig runs, so it keeps
		// "default.schematic" even when config.yml names another schematic.
		schematicFile = new File(getDataFolder() + File.separator + "schematics" + File.separator + settings.schematic);
		
		// This comes first, so config is set before the command executor and listeners are
		// created.
		loadConfig();
		
		// One Cmd for both commands, so their pending visits are shared.
		Cmd cmd = new Cmd(this);
		Bukkit.getServer().getPluginCommand("powerisland").setExecutor(cmd);
		Bukkit.getServer().getPluginCommand("pi").setExecutor(cmd);
		
		getServer().getPluginManager().registerEvents(new OnPlayerBuild(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerDamage(this), this);
		getServer().getPluginManager().registerEvents(new OnPlayerInteract(), this);
		getServer().getPluginManager().registerEvents(new OnMobSpawn(this), this);
		
		log.info("Enabled!");
	}

    @Override
	public void onDisable() {
		log.info("Disabled!");
	}
    
    @Override
    public ChunkGenerator getDefaultWorldGenerator(String worldName, String GenId) {
        // Each call overwrites the world's entry in worlds.yml with the current settings, so
        // earlier per-world values for that world are replaced.
        addIslandWorld(worldName);
    	return new worldGenerator();
    }
    
    /**
     * On first run it copies the bundled schematic and keeps the Settings defaults, without
     * reading the config.yml it has just copied. On later runs it reads the general.* values.
     */
    private void loadConfig() {
    	config = new Config(this);
    	boolean firstRun = config.loadConfig();
    	if (firstRun) {
    		// Blanks the last path element and joins the rest with the separator. For example,
    		// ".../schematics/default.schematic" becomes ".../schematics/".
    		String[] pathArray = schematicFile.getAbsolutePath().split(Pattern.quote(File.separator));
    		pathArray[pathArray.length - 1] = "";
    		String path = String.join(File.separator, pathArray);
    		new File(path).mkdirs();
    		System.out.println(path);
    		config.copy(getResource("default.schematic"), schematicFile);
    	} else {
    		settings.schematic = config.getString("config.yml", "general.schematic");
    		// Config.getInt returns 0 for a missing key, so a missing
    		// general.distanceBetweenIslands puts every island at 0;0.
    		settings.distanceBetweenIslands = config.getInt("config.yml", "general.distanceBetweenIslands");
    		settings.spawnX = config.getInt("config.yml", "general.spawnX");
    		settings.spawnY = config.getInt("config.yml", "general.spawnY");
    		settings.spawnZ = config.getInt("config.yml", "general.spawnZ");
    		settings.islandHeight = config.getInt("config.yml", "general.islandHeight");
        }
    }

    public void addIslandWorld(String world) {
    	// The empty string is written first so the world's path exists even if a later write
    	// fails; isIslandWorld tests exactly this path.
    	config.setString("worlds.yml", "worlds." + world, "");
    	config.setString("worlds.yml", "worlds." + world + ".schematic", settings.schematic);
    	config.setInt("worlds.yml", "worlds." + world + ".distanceBetweenIslands", settings.distanceBetweenIslands);
    	// Spawn values are stored as ints, so a fractional value is truncated, for example 4.7
    	// becomes 4.
    	config.setInt("worlds.yml", "worlds." + world + ".spawnX", (int) settings.spawnX);
    	config.setInt("worlds.yml", "worlds." + world + ".spawnY", (int) settings.spawnY);
    	config.setInt("worlds.yml", "worlds." + world + ".spawnZ", (int) settings.spawnZ);
    	config.setInt("worlds.yml", "worlds." + world + ".islandHeight", settings.islandHeight);
    }
    
    public boolean isIslandWorld(World world) {
    	// The test is true when worlds.yml has a value at worlds.<world name>, as written by
    	// addIslandWorld.
    	if (config.getString("worlds.yml", "worlds." + world.getName()) != null) {
			return true;
		} else return false;
    }
    
    public boolean hasIsland(Player player) {
    	// Islands are keyed by the player's UUID, so a name change doesn't lose the island.
    	if (config.getString("islands.yml", "islands." + player.getUniqueId()) != null) {
    		return true;
    	} else return false;
    }
    
    public void createIsland(Player player) {
    	 if (!hasIsland(player)) {
            // The cell index times the spacing gives the coordinate. With the defaults (100 cells,
            // spacing 200), nextInt returning 3 gives X = 600.
            int randX = new Random().nextInt(settings.maxIslandsX) * settings.distanceBetweenIslands;
            int randZ = new Random().nextInt(settings.maxIslandsZ) * settings.distanceBetweenIslands;
            // The key is a plain "x;z" string, for example "600;1400", and islandList holds these
            // keys.
            String pos = String.valueOf(randX) + ";" + randZ;
            // With the defaults this is 100 * 100 = 10000 draws.
            int maxTries = settings.maxIslandsX * settings.maxIslandsZ, tries = 0;
            
            // islands.yml is read from disk again on every check, and each retry draws a new
            // random cell.
            while (config.getList("islands.yml", "islandList").contains(pos) && tries < maxTries) {
            	randX = new Random().nextInt(settings.maxIslandsX) * settings.distanceBetweenIslands;
            	randZ = new Random().nextInt(settings.maxIslandsZ) * settings.distanceBetweenIslands;
            	pos = String.valueOf(randX) + ";" + randZ;
            	tries++;
            }
            
            // throws error if too many players have a island
            if (tries >= maxTries) {
            	player.sendMessage(ChatColor.RED + "Error creating island, no space left!");
            	log.warning("[Create Island] Error creating island, no space left!");
            	return;
            }
            
            // The position is reserved in islandList before the schematic is pasted, and freed
            // again if the schematic can't be read.
            List<String> islands = config.getList("islands.yml", "islandList");
            // The cell is written back before pasting, so it is already reserved while the
            // schematic is placed.
            islands.add(pos);
            config.setList("islands.yml", "islandList", islands);
            
            // The schematic origin is the cell's corner at islandHeight.
            Location spawnLoc = new Location(player.getWorld(), randX, settings.islandHeight, randZ);
            if (!pasteSchematic(player.getWorld(), spawnLoc)) {
            	islands.remove(pos);
            	config.setList("islands.yml", "islandList", islands);
            	player.sendMessage(ChatColor.RED + "Error creating island!");
            	return;
            }
            
            // The clone keeps the paste origin, because spawnLoc is shifted next and both are
            // stored.
            Location islandLoc = spawnLoc.clone();
            // X and Z are offsets from the cell corner, while Y is absolute. For example, randX
            // 600 with spawnX 4 gives X 604. A world missing from worlds.yml gives 0 offsets and Y
            // 0.
            spawnLoc.setX(randX + config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnX"));
            spawnLoc.setY(config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnY"));
            spawnLoc.setZ(randZ + config.getInt("worlds.yml", "worlds." + player.getWorld().getName() + ".spawnZ"));
            
            player.teleport(spawnLoc);
            
            String playerIslandConfig = "islands." + player.getUniqueId();
            // The empty string comes first, then the child keys are added under the player's UUID.
            config.setString("islands.yml", playerIslandConfig, "");
            config.setString("islands.yml", playerIslandConfig + ".world", player.getWorld().getName());
            config.setInt("islands.yml", playerIslandConfig + ".spawnX", spawnLoc.getBlockX());
            config.setInt("islands.yml", playerIslandConfig + ".spawnY", spawnLoc.getBlockY());
            config.setInt("islands.yml", playerIslandConfig + ".spawnZ", spawnLoc.getBlockZ());
            config.setInt("islands.yml", playerIslandConfig + ".islandX", islandLoc.getBlockX());
            config.setInt("islands.yml", playerIslandConfig + ".islandY", islandLoc.getBlockY());
            config.setInt("islands.yml", playerIslandConfig + ".islandZ", islandLoc.getBlockZ());
            // The count is read and written in two separate file accesses.
            config.setInt("islands.yml", "islandCount", config.getInt("islands.yml", "islandCount") + 1);
            
            // fillChest searches around the player's current location, so it has to run after the
            // teleport.
            fillChest(player);
            
            player.sendMessage(ChatColor.GREEN + "Island created!");
        } else {
        	player.sendMessage(ChatColor.RED + "You already have a island, if you want to restart use /pi reset");	
        }
    }
    
    public void fillChest(Player player) {
    	Location chestLoc = LocationUtil.getChest(player.getLocation(), 16);
    	World world = player.getWorld();
    	
    	// A null location means no chest was found, and the player is told.
    	if (chestLoc != null) {
	    	Block block = world.getBlockAt(chestLoc);
	    	if (block.getState() instanceof Chest) {
	    		Chest chest = (Chest) block.getState();
	    		
	    		// Entries read "name:count", for example "DIRT:3" gives a stack of 3. A missing
	    		// ":count" or a non-numeric count throws, and the entry is skipped with a warning,
	    		// as is anything else that fails while the stack is built.
	    		List<String> chestItems = config.getList("config.yml", "chest");
	    		for (int i = 0; i < chestItems.size(); i++) {
	    			String itemName = chestItems.get(i).split(":")[0];
	    			try {
		    			int itemCount = Integer.parseInt(chestItems.get(i).split(":")[1]);
		    			Material m = Material.matchMaterial(itemName);
		    			ItemStack stack = new ItemStack(m, itemCount);
		    			chest.getInventory().addItem(stack);
	    			} catch (Exception e) {
	    				log.warning("[Create Island] Error adding item '" + itemName + "' to the chest. Is it spelled right?");
	    			}
	    		}
	    		
	    		// Items are added in list order first and then shuffled across slots.
	    		randomizeChest(chest);
	    	}
    	} else {
    		 player.sendMessage(ChatColor.RED + "Error filling chest!");
    	}
    }
    
    /**
     * All slots, empty ones included, are copied out and the inventory is cleared. Each entry is
     * then put at a randomly drawn slot, and a slot drawn earlier is drawn again unless it already
     * holds that same object.
     */
    public void randomizeChest(Chest chest) {
    	ArrayList<ItemStack> chestItems = new ArrayList<>();
    	ArrayList<Integer> randomLocUsed = new ArrayList<>();
    	
    	for (ItemStack item : chest.getInventory().getContents()) {
    		chestItems.add(item);
    	}
    	
    	chest.getInventory().clear();
    	for (ItemStack item : chestItems) {
    		int rand = new Random().nextInt(chest.getInventory().getSize());
    		while (randomLocUsed.contains(rand) && chest.getInventory().getItem(rand) != item) {
    			rand = new Random().nextInt(chest.getInventory().getSize());
    		}
    		randomLocUsed.add(rand);
    		chest.getInventory().setItem(rand, item);
    	}
    }
    
    /** Returns false, with nothing pasted, when the schematic file can't be read. */
    public boolean pasteSchematic(World world, Location loc) {
    	try {
        	// The schematic name comes from the world's worlds.yml entry, not from Settings. Only
        	// IOException is caught, so other failures propagate to the caller.
        	File file = new File(getDataFolder() + File.separator + "schematics" + File.separator + config.getString("worlds.yml", "worlds." + world.getName() + ".schematic"));
    		Schematic s = SchematicHandler.loadSchematic(file);
    		SchematicHandler.pasteSchematic(this, world, loc, s);
    		return true;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return false;
    	}
    }
    
    public void trustPlayer(Player player, Player target) {
    	// == compares Player objects, not names or UUIDs.
    	if (player == target) {
    		player.sendMessage(ChatColor.RED + "You cannot trust yourself");
    		return;
    	}
    	// The entry stores the owner UUID, the target UUID and the target's current name.
    	String str = player.getUniqueId() + ";" + target.getUniqueId() + ";" + target.getName();
    	List<String> trustList = config.getList("islands.yml", "trusted");
    	boolean contains = false;
    	
    	for (String t : trustList) {
    		// The duplicate check compares the whole string, name included and ignoring case, so
    		// the same pair stored under a different name isn't matched.
    		if (t.equalsIgnoreCase(str)) {
    			contains = true;
    			break;
    		}
    	}
    	
    	if (!contains) {
    		trustList.add(str);
        	config.setList("islands.yml", "trusted", trustList);
        	player.sendMessage(ChatColor.GREEN + "Player is now trusted on your island!");
        	target.sendMessage(ChatColor.GREEN + "You are now trusted on " + player.getName() + "'s island!");
    	} else {
    		player.sendMessage(ChatColor.RED + "Player is already trusted on your island!");	
    	}
    }
    
    public void untrustPlayer(Player player, Player target) {
    	if (player == target) {
    		player.sendMessage(ChatColor.RED + "You cannot untrust yourself");
    		return;
    	}
    	// Finds the entry by the two UUIDs alone, so it is found after the target changed name.
    	String str = player.getUniqueId() + ";" + target.getUniqueId() + ";";
    	List<String> trustList = config.getList("islands.yml", "trusted");
    	boolean contains = false;
    	
    	for (String t : trustList) {
    		if (t.startsWith(str)) {
    			contains = true;
    			// str becomes the full stored entry, so the exact string is removed below; only
    			// the first match is removed.
    			str = t;
    			break;
    		}
    	}
    	
    	if (contains) {
    		trustList.remove(str);
        	config.setList("islands.yml", "trusted", trustList);
        	player.sendMessage(ChatColor.GREEN + "Player is no longer trusted on your island!");
        	target.sendMessage(ChatColor.GREEN + "You are no longer trusted on " + player.getName() + "'s island!");
    	} else {
    		player.sendMessage(ChatColor.RED + "Player is not trusted on your island!");
    	}
    }
}
