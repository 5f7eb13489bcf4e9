// Stand-in for v1_8_R3's tag compound (not the real server): the named values of an item's tag.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTTagCompound {
	final Map<String, Object> map;

	public NBTTagCompound() {
		this(new LinkedHashMap<String, Object>());
	}

	NBTTagCompound(Map<String, Object> map) {
		this.map = map;
	}

	public void set(String key, NBTTagList value) {
		map.put(key, value.list);
	}

	/** The list of that name whose entries are of the type (8: strings), else an empty list. */
	@SuppressWarnings("unchecked")
	public NBTTagList getList(String key, int type) {
		Object value = map.get(key);
		return new NBTTagList(type == 8 && value instanceof List ? (List<String>) value : new ArrayList<String>());
	}
}
