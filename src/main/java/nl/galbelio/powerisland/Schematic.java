package nl.galbelio.powerisland;

/**
 * A loaded MCEdit schematic. Blocks and data are indexed (y * length + z) * width + x.
 */
public class Schematic {

	public final short width, height, length;
	public final byte[] blocks, data;

	public Schematic(short width, short height, short length, byte[] blocks, byte[] data) {
		this.width = width;
		this.height = height;
		this.length = length;
		this.blocks = blocks;
		this.data = data;
	}
}
