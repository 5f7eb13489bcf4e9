// Stand-in for a player's own inventory (not the real Bukkit): 36 storage slots, then four armour
// slots and the off hand, which items are not added to. As on the real servers, getContents holds
// all 41 slots from 1.9 on, and only the storage slots on 1.8.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory extends Inventory {
	private final boolean storageOnly;

	public PlayerInventory(boolean storageOnly) {
		super(41, "Inventory");
		this.storageOnly = storageOnly;
	}

	@Override
	public ItemStack[] getContents() {
		return storageOnly ? getStorageContents() : super.getContents();
	}

	@Override
	public ItemStack[] getStorageContents() {
		return Arrays.copyOf(super.getStorageContents(), 36);
	}
}
