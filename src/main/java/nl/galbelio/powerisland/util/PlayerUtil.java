/*
 * Pairs a Bukkit player with integer X and Z values, all stored in public, reassignable fields.
 */
package nl.galbelio.powerisland.util;

import org.bukkit.entity.Player;

public class PlayerUtil {

    public Player player;
    public int islandX, islandZ;

    public PlayerUtil(Player player, int islandX, int islandZ) {
        this.player = player;
        this.islandX = islandX;
        this.islandZ = islandZ;
    }
    
}
