// Stand-in for the server API's permission (not the real Bukkit): a name that plugin.yml may
// declare with a default.
package org.bukkit.permissions;

public class Permission {
	private final String name;

	public Permission(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
