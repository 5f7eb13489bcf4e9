// Stand-in for the server API's click event (not the real Bukkit): one click of a player in the
// chest they have open; a handler cancels it to keep the item in place.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int slot;
	private final boolean shiftClick;
	private final ItemStack currentItem;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, boolean shiftClick, ItemStack currentItem) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.slot = slot;
		this.shiftClick = shiftClick;
		this.currentItem = currentItem;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** The chest clicked in; clicks on the stand-in are always in the chest that is open. */
	public Inventory getClickedInventory() {
		// Bukkit gives null for a click outside the window; this stub never does.
		return inventory;
	}

	/** The chest that is open. */
	public Inventory getInventory() {
		return inventory;
	}

	public int getSlot() {
		return slot;
	}

	public boolean isShiftClick() {
		return shiftClick;
	}

	/** The item in the slot; an empty slot gives an AIR item. */
	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
