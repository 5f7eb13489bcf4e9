// Stand-in for the stand-in server's one world (not the real Bukkit): it keeps and prints the
// items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	private final Server server;
	public final List<ItemStack> drops = new ArrayList<ItemStack>();

	World(Server server) {
		this.server = server;
	}

	public String getName() {
		return "world";
	}

	public void dropItem(Location location, ItemStack item) {
		drops.add(item.clone());
		server.print("[Drop] " + item + " at " + location);
	}
}
