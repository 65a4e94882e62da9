/*
 * Holds island and spawn defaults, and Main overwrites the instance fields from config.yml. spawnY
 * is computed once as islandHeight + 6 = 70, so a later change to islandHeight doesn't move it.
 */
package nl.galbelio.powerisland;

public class Settings {
	
	public String schematic = "default.schematic";
	public int islandHeight = 64;
	public double spawnX = 4;
	public double spawnY = islandHeight + 6;
	public double spawnZ = 1;
	
	public int distanceBetweenIslands = 200;
	/**
	 * maxIslandsX and maxIslandsZ are the grid size in cells, and config.yml doesn't set them.
	 */
	public int maxIslandsX = 100;
	public int maxIslandsZ = 100;
	
	//default
	public static int default_islandHeight = 64;
	public static double default_spawnX = 4;
	public static double default_spawnY = default_islandHeight + 6;
	public static double default_spawnZ = 1;
}
