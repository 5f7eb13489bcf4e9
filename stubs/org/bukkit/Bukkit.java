// Stand-in for the server API's static entry point (not the real Bukkit): reaches the running
// stand-in server and makes its chests.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Both overloads ignore the owner here, unlike Bukkit, which makes it the inventory's holder.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}

	public static Inventory createInventory(Player owner, InventoryType type, String title) {
		return new Inventory(type.getDefaultSize(), title);
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}
}
