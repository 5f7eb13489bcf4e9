// Stand-in for the server API's materials (not the real Bukkit): the ones the plug-in names, AIR
// for an empty slot, and the item names of its default config.
package org.bukkit;

public enum Material {
	AIR, ANVIL, APPLE, BONE, BOOK, BRICK, COAL_BLOCK, DIAMOND, DIAMOND_BLOCK, DIRT, EMERALD, EMERALD_BLOCK,
	GLASS, GOLD_BLOCK, GOLD_INGOT, GOLD_NUGGET, GOLD_SWORD, GRASS, IRON_BLOCK, IRON_SWORD, LAPIS_BLOCK,
	OBSIDIAN, PAPER, REDSTONE_BLOCK, STAINED_GLASS, WOOD, WOOL;

	/** The material of that exact name, or null when there is none. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
