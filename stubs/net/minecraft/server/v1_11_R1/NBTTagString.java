// Stand-in for v1_11_R1's tag string (not the real server): one string of a tag list.
package net.minecraft.server.v1_11_R1;

public class NBTTagString {
	final String data;

	public NBTTagString(String data) {
		this.data = data;
	}
}
