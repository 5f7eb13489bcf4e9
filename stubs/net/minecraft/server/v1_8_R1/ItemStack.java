// Stand-in for v1_8_R1's own item (not the real server): a copy of the API's item, whose tag it
// reads and writes; an item with a name, lore or enchants has a tag.
package net.minecraft.server.v1_8_R1;

public class ItemStack {
	public final org.bukkit.inventory.ItemStack item;

	public ItemStack(org.bukkit.inventory.ItemStack item) {
		this.item = item;
	}

	public boolean hasTag() {
		return item.getTag() != null;
	}

	public NBTTagCompound getTag() {
		return hasTag() ? new NBTTagCompound(item.getTag()) : null;
	}

	/**
	 * A null tag throws here, unlike the server's own item, which then drops its tag.
	 */
	public void setTag(NBTTagCompound tag) {
		item.setTag(tag.map);
	}
}
