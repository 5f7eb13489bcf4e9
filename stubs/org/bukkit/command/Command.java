// Stand-in for the server API's command (not the real Bukkit): the name plugin.yml gives it.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
