// Stand-in for the server API's item meta (not the real Bukkit): display name, lore and enchants,
// kept as the values of the item's tag; equal by value.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {
	public final Map<String, Object> tag;

	public ItemMeta(Map<String, Object> tag) {
		this.tag = tag;
	}

	public String getDisplayName() {
		return (String) tag.get("Name");
	}

	public void setDisplayName(String name) {
		put("Name", name);
	}

	public void setLore(List<String> lore) {
		put("Lore", lore == null ? null : new ArrayList<String>(lore));
	}

	@SuppressWarnings("unchecked")
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		// ignoreLevelRestriction is unused here; Bukkit refuses an out-of-range level unless it is
		// true.
		Map<String, Object> enchants = (Map<String, Object>) tag.get("Enchants");
		if (enchants == null) {
			tag.put("Enchants", enchants = new LinkedHashMap<String, Object>());
		}
		return !Integer.valueOf(level).equals(enchants.put(enchantment.name(), level));
	}

	private void put(String key, Object value) {
		if (value == null) {
			tag.remove(key);
		} else {
			tag.put(key, value);
		}
	}

	/** A copy of a tag that shares none of its lists or maps. */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> copy(Map<String, Object> tag) {
		Map<String, Object> copy = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : tag.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof List) {
				value = new ArrayList<Object>((List<Object>) value);
			} else if (value instanceof Map) {
				value = copy((Map<String, Object>) value);
			}
			copy.put(entry.getKey(), value);
		}
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemMeta && tag.equals(((ItemMeta) other).tag);
	}

	@Override
	public int hashCode() {
		return tag.hashCode();
	}
}
