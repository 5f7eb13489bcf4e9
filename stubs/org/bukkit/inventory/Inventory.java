// Stand-in for the server API's inventory (not the real Bukkit): a chest or a player's own slots,
// each holding a copy of the item put in it, or null when empty.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		this.slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	public void clear(int slot) {
		slots[slot] = null;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** The slots that items are added to: all of a chest's. */
	public ItemStack[] getStorageContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] items) {
		for (int slot = 0; slot < slots.length; slot++) {
			setItem(slot, slot < items.length ? items[slot] : null);
		}
	}

	/** Puts each item in the first empty storage slot; an item with no room left is not added. */
	public void addItem(ItemStack... items) {
		// Unlike Bukkit, items here join no matching stack and leftovers are not returned.
		int storage = getStorageContents().length;
		for (ItemStack item : items) {
			for (int slot = 0; slot < storage; slot++) {
				if (slots[slot] == null) {
					setItem(slot, item);
					break;
				}
			}
		}
	}
}
