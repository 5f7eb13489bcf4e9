// Stand-in for v1_9_R1's tag list (not the real server): a list of strings in an item's tag.
package net.minecraft.server.v1_9_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList {
	final List<String> list;

	public NBTTagList() {
		this(new ArrayList<String>());
	}

	NBTTagList(List<String> list) {
		this.list = list;
	}

	public void add(NBTTagString value) {
		list.add(value.data);
	}

	public int size() {
		return list.size();
	}

	/**
	 * An index out of range throws here; the server's list returns an empty string instead.
	 */
	public String getString(int index) {
		return list.get(index);
	}
}
