// Stand-in server's console (not part of the plug-in): starts the stand-in server in the current
// folder, ticking 20 times a second, and reads its lines from standard input until "stop" or the
// end of input. The first argument picks the version tag (default v1_12_R1).
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Console {
	private static volatile boolean running = true;

	public static void main(String[] args) throws Exception {
		final Server server = Server.start(args.length > 0 ? args[0] : "v1_12_R1", new File("."), System.out);
		Thread ticker = new Thread(new Runnable() {
			public void run() {
				while (running) {
					synchronized (server) {
						server.tick(1);
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		ticker.setDaemon(true);
		ticker.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			synchronized (server) {
				try {
					run(server, line.trim());
				} catch (RuntimeException e) {
					System.out.println("Could not run \"" + line + "\": " + e);
				}
			}
		}
		running = false;
		synchronized (server) {
			server.stop();
		}
	}

	/** join, look, a player's command or click, else a console command. */
	static void run(Server server, String line) {
		String[] words = line.split(" +");
		Player player = words.length > 1 ? server.getPlayer(words[0]) : null;
		if (line.isEmpty()) {
			return;
		} else if (words[0].equals("join") && words.length == 2) {
			server.join(words[1]);
		} else if (words[0].equals("look") && words.length == 2) {
			look(server.getPlayer(words[1]));
		} else if (player != null && words[1].startsWith("/")) {
			server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
		} else if (player != null && words.length == 3 && words[1].matches("(shift-)?click")) {
			server.click(player, Integer.parseInt(words[2]), words[1].startsWith("shift"));
		} else {
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	static void look(Player player) {
		Inventory chest = player.getOpenInventory();
		if (chest == null) {
			System.out.println(player.getName() + " has no chest open");
		} else {
			System.out.println(player.getName() + " sees \"" + chest.getTitle() + "\":");
			print(chest);
		}
		System.out.println(player.getName() + "'s inventory:");
		print(player.getInventory());
	}

	private static void print(Inventory inventory) {
		ItemStack[] items = inventory.getContents();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				System.out.println("  " + slot + " " + items[slot]);
			}
		}
	}
}
