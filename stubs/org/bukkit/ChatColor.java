// Stand-in for the server API's chat colours (not the real Bukkit): each colour's code and the
// translation of '&' codes come from the real net.md_5.bungee.api.ChatColor.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA, GOLD, GRAY, GREEN, RED, YELLOW, BOLD;

	@Override
	public String toString() {
		return net.md_5.bungee.api.ChatColor.valueOf(name()).toString();
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
	}
}
