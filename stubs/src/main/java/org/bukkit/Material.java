// Stand-in of the Bukkit API (not the real one): only the materials that PowerIsland, its
// config.yml and its default schematic use, with their numeric ids.
package org.bukkit;

public enum Material {
	AIR(0), GRASS(2), DIRT(3), OBSIDIAN(49), CHEST(54), ICE(79), BUCKET(325), LAVA_BUCKET(327);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }

	/** The material of a numeric id, or null for an id this stand-in doesn't know. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}

	/** The material of a name such as "lava_bucket" or "LAVA BUCKET", or null. */
	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.toUpperCase().replaceAll("[ -]", "_"));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
