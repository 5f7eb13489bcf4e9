// Stand-in for v1_10_R1's tag string (not the real server): one string of a tag list.
package net.minecraft.server.v1_10_R1;

public class NBTTagString {
	final String data;

	public NBTTagString(String data) {
		this.data = data;
	}
}
