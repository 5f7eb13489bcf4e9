// Stand-in for the server API's command sender (not the real Bukkit): a player or the console.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(Permission permission);

	Server getServer();
}
