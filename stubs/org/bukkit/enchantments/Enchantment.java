// Stand-in for the server API's enchantments (not the real Bukkit): the names in the plug-in's
// default config.
package org.bukkit.enchantments;

public enum Enchantment {
	DAMAGE_ALL, DIG_SPEED, KNOCKBACK, LUCK;

	/** The enchantment of that exact name, or null when there is none. */
	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) {
				return enchantment;
			}
		}
		return null;
	}
}
