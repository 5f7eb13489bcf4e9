// Stand-in for v1_8_R2's tag string (not the real server): one string of a tag list.
package net.minecraft.server.v1_8_R2;

public class NBTTagString {
	final String data;

	public NBTTagString(String data) {
		this.data = data;
	}
}
