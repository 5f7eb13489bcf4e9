package me._Chuck__Norris.GG;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a new folder, which loads Main from plugin.yml; Steve joins. */
public abstract class ServerTest {
	/**
	 * JUnit gives each test a new empty folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Server output is captured here so tests can read what went to the console.
	 */
	protected final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected Server server;
	protected Main main;
	protected Player steve;

	@Before
	public void startServer() throws Exception {
		// Tests run on v1_12_R1 unless they start the server again with another version.
		start("v1_12_R1");
	}

	protected void start(String version) throws Exception {
		server = Server.start(version, folder.getRoot(), new PrintStream(output, true, "UTF-8"));
		main = (Main) server.getPlugin();
		steve = server.join("Steve");
	}

	protected void console(String commandLine) {
		server.dispatchCommand(server.getConsoleSender(), commandLine);
	}

	protected void steve(String commandLine) {
		server.dispatchCommand(steve, commandLine);
	}

	protected void click(int slot) {
		server.click(steve, slot, false);
	}

	/** Opens the Games chest, gives Steve tokens and clicks the game at that slot. */
	protected void play(int slot, int tokens) {
		steve("gg");
		console("gg give tokens Steve " + tokens);
		click(slot);
	}

	protected GamePortal portal() {
		// Portals are keyed by player name.
		return main.PlayerGamePortals.get("Steve");
	}

	/** A Guess the Number slot holding the right number, or one holding a wrong one. */
	protected int slotOf(boolean correct) {
		String number = String.valueOf(portal().GN.correctGuess);
		for (int slot = 0; slot < 9; slot++) {
			// The right slot's display name is the correct number as text.
			if (item(slot) != null && name(slot).equals(number) == correct) {
				return slot;
			}
		}
		throw new AssertionError("no such number");
	}

	protected String title() {
		// Null when Steve has no inventory open.
		return steve.getOpenInventory() == null ? null : steve.getOpenInventory().getTitle();
	}

	protected ItemStack item(int slot) {
		return steve.getOpenInventory().getItem(slot);
	}

	protected String name(int slot) {
		return item(slot) == null ? null : item(slot).getItemMeta().getDisplayName();
	}

	protected String lastMessage() {
		// Throws when no message has arrived yet.
		return steve.messages.get(steve.messages.size() - 1);
	}
}
