// Stand-in of the Bukkit API (not the real one): only what PowerIsland calls.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.World;

public abstract class ChunkGenerator {
	public interface BiomeGrid {
	}

	/** Block ids of chunk x, z in 16-high sections, indexed (y & 15) << 8 | z << 4 | x; a null section is air. */
	public byte[][] generateBlockSections(World world, Random random, int x, int z, BiomeGrid biomes) {
		return null;
	}
}
