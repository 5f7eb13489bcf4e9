// Stand-in for the server API's inventory types (not the real Bukkit): a chest holds 27 slots.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27);

	private final int defaultSize;

	InventoryType(int defaultSize) {
		this.defaultSize = defaultSize;
	}

	public int getDefaultSize() {
		return defaultSize;
	}
}
