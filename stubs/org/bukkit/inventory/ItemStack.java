// Stand-in for the server API's item (not the real Bukkit): material, amount, damage value and the
// tag that its meta is kept in; equal by value.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private final short damage;
	private Map<String, Object> tag = new LinkedHashMap<String, Object>();

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
		this.damage = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the item's meta, or null for AIR. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : new ItemMeta(ItemMeta.copy(tag));
	}

	public void setItemMeta(ItemMeta meta) {
		tag = meta == null ? new LinkedHashMap<String, Object>() : ItemMeta.copy(meta.tag);
	}

	/** The tag the server keeps for this item (name, lore, enchants and more), or null when empty. */
	public Map<String, Object> getTag() {
		return tag.isEmpty() ? null : tag;
	}

	public void setTag(Map<String, Object> tag) {
		this.tag = tag;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, damage);
		copy.tag = ItemMeta.copy(tag);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack item = (ItemStack) other;
		return type == item.type && amount == item.amount && damage == item.damage && tag.equals(item.tag);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, damage, tag);
	}

	@Override
	public String toString() {
		Object name = tag.get("Name"), lore = tag.get("Lore");
		return type + " x" + amount + (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore);
	}
}
