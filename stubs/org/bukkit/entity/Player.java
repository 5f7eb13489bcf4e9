// Stand-in for a player on the stand-in server (not the real Bukkit): name, a UUID that stays the
// same for the name, the messages received, the chest open and their own inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final Inventory inventory;
	private Inventory openInventory;
	public final List<String> messages = new ArrayList<String>();

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
		this.inventory = new PlayerInventory(server.getClass().getName().contains(".v1_8_"));
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	/** An op has every permission; others have those that plugin.yml gives "default: true". */
	@Override
	public boolean hasPermission(Permission permission) {
		Map<String, Object> declared = server.getPlugin().getDescription().getPermissions().get(permission.getName());
		// Unlike Bukkit, ops here also get permissions declared default false.
		return isOp() || declared != null && Boolean.TRUE.equals(declared.get("default"));
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		server.print("[" + name + "] " + message);
	}

	public void openInventory(Inventory chest) {
		openInventory = chest;
	}

	public void closeInventory() {
		openInventory = null;
	}

	/** The chest the player has open, or null. */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public World getWorld() {
		return server.getWorld();
	}

	public Location getLocation() {
		// Always 0, 64, 0 here; Bukkit gives the player's real position.
		return new Location(getWorld(), 0, 64, 0);
	}
}
