/*
 * Drives the /gg commands through the test server and checks both the chat they send and the JSON
 * files under plugins/GoodGames in the temporary folder. Several tests stop and restart the server
 * to show that what one start writes, the next start reads.
 */
package me._Chuck__Norris.GG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.Test;

public class CommandsTest extends ServerTest {
	/**
	 * Each test gets its own temporary folder, so every run starts without plugin files.
	 */
	private File file(String name) {
		return new File(folder.getRoot(), "plugins/GoodGames/" + name);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	private void write(String name, String text) throws Exception {
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void firstStartWritesDefaultsAndALaterStartPlaysOnTheValuesReadBack() throws Exception {
		String config = read("config.json");
		assertTrue(config.contains("\"HighestNumber\": \"20\""));
		assertTrue(config.contains("\"GOLD_SWORD\""));
		server.stop();
		// The file is edited while the server is down and read by the next start.
		write("config.json", config.replace("\"Blackjack\": \"true\"", "\"Blackjack\": \"false\"")
				.replace("\"NumberOfTries\": \"5\"", "\"NumberOfTries\": \"3\""));
		start("v1_12_R1");
		// Guess the Number sits at slot 13, and its slot 18 shows the tries left: the edited 3
		// instead of the default 5.
		play(13, 1);
		assertEquals(ChatColor.GRAY + "Tries left: 3", name(18));
		steve("gg");
		// With Blackjack off, its menu slot 15 is empty while Memory Game at slot 11 stays.
		assertNull(item(15));
		assertEquals(ChatColor.GREEN + "Memory Game!", name(11));
		server.stop();
		// An empty file must be refilled with the defaults, like a missing one.
		write("config.json", "");
		start("v1_12_R1");
		assertTrue("an empty file gets the defaults", read("config.json").contains("\"HighestNumber\": \"20\""));
	}

	@Test
	public void stopSavesTokensAndTheNextStartReadsThem() throws Exception {
		steve("gg");
		console("gg give tokens Steve 4");
		// Deleting the file first shows that the one read after stop was written by stop itself.
		assertTrue(file("TokenData.json").delete());
		server.stop();
		assertTrue(read("TokenData.json").contains("\"4\""));
		start("v1_12_R1");
		steve("gg");
		// Slot 26 of the Games chest shows the token count that was read back.
		assertEquals(ChatColor.GREEN + "You Have 4 Tokens Left!", name(26));
	}

	@Test
	public void helpShowsAdminLinesToOpsOnly() {
		steve("gg help");
		// A player who is not op gets only the /gg line; an op gets eight lines, reload among
		// them.
		assertEquals(1, steve.messages.size());
		assertEquals(ChatColor.GOLD + "/gg: " + ChatColor.YELLOW + "Shows you available games.\n", lastMessage());
		console("op Steve");
		steve.messages.clear();
		steve("gg help");
		assertEquals(8, steve.messages.size());
		assertTrue(steve.messages.contains(ChatColor.GOLD + "/gg reload:" + ChatColor.YELLOW + " Reloads GoodGames' config.\n"));
	}

	@Test
	public void setChangesTheConfigFileAndTheGame() throws Exception {
		console("op Steve");
		steve("gg set GuessTheNumber NumberOfTries 3");
		assertTrue(read("config.json").contains("\"NumberOfTries\": \"3\""));
		play(13, 1);
		assertEquals(ChatColor.GRAY + "Tries left: 3", name(18));
	}

	@Test
	public void reloadReadsAConfigEditedByHand() throws Exception {
		write("config.json", read("config.json").replace("\"GuessTheNumber\": \"true\"", "\"GuessTheNumber\": \"false\""));
		console("gg reload");
		steve("gg");
		assertNull(item(13));
	}

	@Test
	public void versionTellsPluginYmlsVersion() {
		console("op Steve");
		steve("gg version");
		assertEquals(ChatColor.GOLD + "GoodGame's version: 1.0", lastMessage());
	}

	@Test
	public void giveTokensAddsAndANegativeAmountTakes() {
		steve("gg");
		console("op Steve");
		steve("gg give tokens Steve 5");
		assertEquals(5, main.getTokenData(steve));
		console("gg give tokens Steve -2");
		// The -2 is taken from the 5 given, leaving 3.
		assertEquals(3, main.getTokenData(steve));
		Player alex = server.join("Alex");
		console("gg give tokens Alex 4");
		// Tokens can also go to a player who has no token entry yet.
		assertEquals("a player who never opened /gg", 4, main.getTokenData(alex));
	}

	@Test
	public void setWithFewerThanFourWordsShowsItsUsage() {
		console("op Steve");
		steve("gg set GuessTheNumber NumberOfTries");
		assertTrue(lastMessage().startsWith(ChatColor.RED + "/gg set <"));
	}

	@Test
	public void setOfAnUnknownGameIsRefused() {
		console("op Steve");
		steve("gg set Chess NumberOfTries 3");
		assertEquals(ChatColor.RED + "This Value Doesnt Exist", lastMessage());
	}

	@Test
	public void setByAPlayerWhoIsNoOpIsRefused() throws Exception {
		steve("gg set GuessTheNumber NumberOfTries 3");
		assertEquals(ChatColor.RED + "You Dont Have Permission To Use This Command", lastMessage());
		// This check relies on the defaults holding no value of exactly "3".
		assertFalse(read("config.json").contains("\"3\""));
	}

	@Test
	public void giveOfAnythingButTokensIsInvalid() {
		console("op Steve");
		steve("gg give coins Steve 3");
		assertEquals(ChatColor.RED + "This parameter is invalid", lastMessage());
	}

	@Test
	public void anUnknownSubcommandDoesNotExist() {
		steve("gg dance");
		assertEquals("This Command Does Not Exist", lastMessage());
	}

	@Test
	public void ggAloneOnTheConsoleGetsTheUsageLine() throws Exception {
		console("gg");
		// Console replies land in the captured output stream, not in Steve's messages.
		assertTrue(output.toString("UTF-8").contains("[CONSOLE] /gg [help|set"));
	}
}
