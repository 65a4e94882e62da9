// Stand-in host (not a real Minecraft server): a world that keeps its blocks in memory, only
// those that aren't air, and asks its generator for each chunk it first touches.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Chest;
import org.bukkit.generator.ChunkGenerator;

public class StandInWorld implements World {
	private final String name;
	private final ChunkGenerator generator;
	/** Block id << 8 | data, by packed position. */
	private final HashMap<Long, Integer> blocks = new HashMap<>();
	private final HashMap<Long, StandInInventory> chests = new HashMap<>();
	private final HashSet<Long> chunks = new HashSet<>();

	public StandInWorld(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
	}

	@Override
	public String getName() { return name; }

	@Override
	public int getMaxHeight() { return 256; }

	@Override
	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	@Override
	public Block getBlockAt(int x, int y, int z) {
		return new StandInBlock(x, y, z);
	}

	private static long key(int x, int y, int z) {
		return ((x & 0x3FFFFFFL) << 38) | ((z & 0x3FFFFFFL) << 12) | (y & 0xFFF);
	}

	private void generate(int x, int z) {
		if (generator == null || !chunks.add(((long) (x >> 4) << 32) | ((z >> 4) & 0xFFFFFFFFL))) return;
		// The generator gets an unseeded Random and a null BiomeGrid; Bukkit passes a Random
		// seeded from the world seed and chunk, and a real grid.
		byte[][] sections = generator.generateBlockSections(this, new Random(), x >> 4, z >> 4, null);
		for (int s = 0; sections != null && s < sections.length; s++) {
			for (int i = 0; sections[s] != null && i < 4096; i++) {
				if (sections[s][i] != 0) blocks.put(key((x & ~15) | (i & 15), s << 4 | i >> 8, (z & ~15) | (i >> 4 & 15)), (sections[s][i] & 0xFF) << 8);
			}
		}
	}

	private class StandInBlock implements Block {
		private final int x, y, z;

		StandInBlock(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
			generate(x, z);
		}

		@Override
		public int getX() { return x; }

		@Override
		public int getY() { return y; }

		@Override
		public int getZ() { return z; }

		@Override
		public World getWorld() { return StandInWorld.this; }

		@Override
		public Location getLocation() { return new Location(StandInWorld.this, x, y, z); }

		@Override
		public int getTypeId() {
			Integer value = blocks.get(key(x, y, z));
			return value == null ? 0 : value >> 8;
		}

		@Override
		public byte getData() {
			Integer value = blocks.get(key(x, y, z));
			return value == null ? 0 : (byte) (int) value;
		}

		@Override
		public Material getType() { return Material.getMaterial(getTypeId()); }

		@Override
		public void setType(Material type) { setTypeIdAndData(type.getId(), (byte) 0, true); }

		/** A new type or data empties a chest that stood here. */
		@Override
		public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
			// applyPhysics is ignored; Bukkit updates neighbouring blocks when it is true.
			if (y < 0 || y >= getMaxHeight()) return false;
			long key = key(x, y, z);
			chests.remove(key);
			if (type == 0) blocks.remove(key);
			else blocks.put(key, type << 8 | (data & 0xFF));
			return true;
		}

		@Override
		public BlockState getState() {
			if (getType() != Material.CHEST) return new BlockState() {};
			StandInInventory inventory = chests.get(key(x, y, z));
			// Each chest gets its own 27 slots even when it stands beside another; in Bukkit two
			// neighbouring chests share one 54-slot inventory.
			if (inventory == null) chests.put(key(x, y, z), inventory = new StandInInventory(27));
			final StandInInventory chest = inventory;
			return (Chest) () -> chest;
		}

		@Override
		public String toString() {
			BlockState state = getState();
			return name + " " + x + " " + y + " " + z + ": " + getType() + (state instanceof Chest ? " " + ((Chest) state).getInventory() : "");
		}
	}
}
