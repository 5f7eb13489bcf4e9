// Stand-in for v1_10_R1's bridge between the API's items and the server's own (not the real
// CraftBukkit): copies both ways, the tag included.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
	public static net.minecraft.server.v1_10_R1.ItemStack asNMSCopy(ItemStack item) {
		// A null item throws here and AIR is copied, unlike CraftBukkit, which returns null for
		// both.
		return new net.minecraft.server.v1_10_R1.ItemStack(item.clone());
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_10_R1.ItemStack item) {
		return item.item.clone();
	}
}
