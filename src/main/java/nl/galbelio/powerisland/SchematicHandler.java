package nl.galbelio.powerisland;

import java.io.File;
import java.io.IOException;

import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * Reads MCEdit .schematic files (gzipped NBT) and pastes them block by block.
 */
public class SchematicHandler {

	public static Schematic loadSchematic(File file) throws IOException {
		CompoundBinaryTag nbt = BinaryTagIO.unlimitedReader().read(file.toPath(), BinaryTagIO.Compression.GZIP);
		return new Schematic(nbt.getShort("Width"), nbt.getShort("Height"), nbt.getShort("Length"), nbt.getByteArray("Blocks"), nbt.getByteArray("Data"));
	}

	/**
	 * Sets every block of the schematic, air included, at the location plus its offset.
	 */
	public static void pasteSchematic(Main plugin, World world, Location loc, Schematic s) {
		for (int y = 0; y < s.height; y++) {
			for (int z = 0; z < s.length; z++) {
				for (int x = 0; x < s.width; x++) {
					int i = (y * s.length + z) * s.width + x;
					world.getBlockAt(loc.getBlockX() + x, loc.getBlockY() + y, loc.getBlockZ() + z).setTypeIdAndData(s.blocks[i] & 0xFF, s.data[i], false);
				}
			}
		}
	}
}
