/*
 * Plays the /gg menu and its three games as Steve on the test server: the Games chest, Guess the
 * Number, Memory Game and Blackjack. Tests start a game with play, which gives tokens and clicks a
 * menu slot, then follow each step through the open inventory's title and slot names. The Memory
 * Game and Blackjack tests reach into Steve's GamePortal to read the hidden cards or to set card
 * totals before calling checkWinningCondi.
 */
package me._Chuck__Norris.GG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class GamesTest extends ServerTest {
	private boolean emptyInventory() {
		// Steve's own slots must stay empty, which shows that no click moved a menu item into
		// them.
		for (ItemStack item : steve.getInventory().getContents()) {
			if (item != null) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void ggOpensTheGamesChestAndNoClickTakesAnItem() {
		steve("gg");
		assertEquals("Games", title());
		assertEquals(0, main.getTokenData(steve));
		assertEquals(Material.BOOK, item(11).getType());
		assertEquals(ChatColor.GREEN + "Memory Game!", name(11));
		assertEquals(ChatColor.GREEN + "Guess the Number!", name(13));
		assertEquals(ChatColor.GREEN + "Blackjack!", name(15));
		assertEquals(ChatColor.GREEN + "You Have 0 Tokens Left!", name(26));
		// With no tokens, every click must leave the chest open and start nothing.
		for (int slot = 0; slot < 27; slot++) {
			click(slot);
		}
		assertEquals("Games", title());
		assertNotNull(item(26));
		assertTrue(emptyInventory());
		assertTrue(server.broadcasts.isEmpty());
	}

	@Test
	public void aPlayerWhoJoinsAgainGetsAMenuThatWorks() {
		play(13, 2);
		// Joining again replaces the steve field with a new Player, and the menu must work for
		// that one.
		steve = server.join("Steve");
		steve("gg");
		click(13);
		assertEquals("Guess The Number", title());
	}

	@Test
	public void aGameStartsOnlyWithATokenAndTakesIt() {
		steve("gg");
		// With 0 tokens the click is ignored; after 2 are given, the game opens and costs one.
		click(13);
		assertEquals("Games", title());
		console("gg give tokens Steve 2");
		click(13);
		assertEquals("Guess The Number", title());
		assertEquals(1, main.getTokenData(steve));
		assertEquals("[GoodGames] Steve is playing guessing game!", server.broadcasts.get(0));
	}

	@Test
	public void guessTheNumberDropsWrongNumbersAndTheRightOneWins() {
		play(13, 1);
		for (int slot = 0; slot < 9; slot++) {
			assertEquals(Material.GRASS, item(slot).getType());
		}
		assertEquals("Exit", name(26));
		assertEquals(ChatColor.GRAY + "Tries left: 5", name(18));
		int wrong = slotOf(false);
		click(wrong);
		assertNull(item(wrong));
		assertEquals(ChatColor.GRAY + "Tries left: 4", name(18));
		click(slotOf(true));
		assertEquals("Reward Screen", title());
	}

	@Test
	public void guessTheNumberReturnsToGamesWhenTriesRunOutOrOnExit() {
		// Two tries and two tokens, so a second game can start after the first one ends.
		console("gg set GuessTheNumber NumberOfTries 2");
		play(13, 2);
		click(slotOf(false));
		assertEquals("Guess The Number", title());
		click(slotOf(false));
		assertEquals("Games", title());
		click(13);
		// Slot 26 is Exit in Guess the Number.
		click(26);
		assertEquals("Games", title());
	}

	@Test
	public void aShiftClickDoesNothing() {
		play(13, 1);
		int right = slotOf(true);
		// The last argument marks the click as a shift click.
		server.click(steve, right, true);
		assertEquals("Guess The Number", title());
		assertNotNull(item(right));
		assertTrue(emptyInventory());
	}

	/** The pairs of slots of the memory game, those holding either given slot last. */
	private List<int[]> pairs(int... last) {
		ItemStack[] items = portal().MG.items;
		List<int[]> pairs = new ArrayList<int[]>();
		for (int a = 0; a < 27; a++) {
			for (int b = a + 1; b < 27; b++) {
				if (items[a] != null && items[a].equals(items[b])) {
					int[] pair = {a, b};
					boolean isLast = a == last[0] || b == last[0] || a == last[1] || b == last[1];
					// Pairs touching a slot in last are appended, and all others are inserted at
					// the front, so the caller opens those pairs after every other; with -1, -1 no
					// slot matches and all pairs end up in reverse order.
					pairs.add(isLast ? pairs.size() : 0, pair);
				}
			}
		}
		return pairs;
	}

	@Test
	public void memoryGameShowsHidesAndOpensPairsUntilItWins() {
		play(11, 1);
		assertEquals("Memory Game", title());
		ItemStack[] items = portal().MG.items;
		List<int[]> pairs = pairs(-1, -1);
		// The 12 pairs fill 24 of the 27 slots.
		assertEquals(12, pairs.size());
		for (int[] pair : pairs) {
			assertEquals(items[pair[0]], item(pair[0]));
		}
		// After 20 ticks, every card is hidden behind obsidian.
		server.tick(20);
		for (int[] pair : pairs) {
			assertEquals(Material.OBSIDIAN, item(pair[0]).getType());
			assertEquals(Material.OBSIDIAN, item(pair[1]).getType());
		}
		// The first slots of two different pairs make a miss, which costs one try, shown in slot
		// 22.
		int miss1 = pairs.get(0)[0], miss2 = pairs.get(1)[0];
		click(miss1);
		click(miss2);
		assertEquals(items[miss2].getType(), item(miss2).getType());
		assertEquals(ChatColor.GRAY + "Tries left: 4", name(22));
		int done = 0;
		for (int[] pair : pairs(miss1, miss2)) {
			click(pair[0]);
			click(pair[1]);
			// After the 12th pair the reward screen replaces the game, so the slot checks stop at
			// 11.
			if (++done < 12) {
				assertEquals(items[pair[0]].getType(), item(pair[0]).getType());
				assertEquals(ChatColor.DARK_AQUA + "Pairs done: " + done + "/12", name(4));
			}
		}
		assertEquals("Reward Screen", title());
	}

	@Test
	public void memoryGameReturnsToGamesWhenTriesRunOutOrOnExit() {
		// With one try, the first miss ends the game; the second token starts another, whose slot
		// 13 leads back to Games.
		console("gg set MemoryGame NumberOfTries 1");
		play(11, 2);
		server.tick(20);
		List<int[]> pairs = pairs(-1, -1);
		click(pairs.get(0)[0]);
		click(pairs.get(1)[0]);
		assertEquals("Games", title());
		click(11);
		click(13);
		assertEquals("Games", title());
	}

	private Blackjack blackjack(int tokens) {
		play(15, tokens);
		return portal().BJ;
	}

	@Test
	public void blackjackShowsHitStayAndBothTotalsAndPlaysARound() {
		Blackjack bj = blackjack(1);
		assertEquals("Blackjack", title());
		assertEquals(ChatColor.GREEN + "HIT", name(39));
		assertEquals(ChatColor.RED + "STAY", name(41));
		assertEquals("Your cards: " + bj.playerAmount, name(31));
		assertEquals("BOT's cards: " + bj.pcAmount, name(4));
		assertEquals(bj.playerAmount, item(31).getAmount());
		// A click on slot 0 carrying air must be cancelled like any other.
		InventoryClickEvent empty = new InventoryClickEvent(steve, steve.getOpenInventory(), 0, false, new ItemStack(Material.AIR));
		server.getPluginManager().callEvent(empty);
		assertTrue("a click on an empty slot is cancelled", empty.isCancelled());
		click(41);
		assertTrue(steve.messages.toString(), lastMessage().startsWith(ChatColor.YELLOW + "Your cards: "));
	}

	@Test
	public void aSharedTwentyOneRefundsTheTokenAndReopensTheMenu() {
		Blackjack bj = blackjack(1);
		bj.playerAmount = 21;
		bj.pcAmount = 21;
		// Both totals at 21 refund the token and reopen the Games chest.
		bj.checkWinningCondi();
		assertEquals("Games", title());
		assertEquals(1, main.getTokenData(steve));
	}

	@Test
	public void thePlayersTwentyOneWinsTheRewardScreen() {
		Blackjack bj = blackjack(1);
		bj.playerAmount = 21;
		bj.pcAmount = 15;
		bj.checkWinningCondi();
		assertEquals("Reward Screen", title());
	}

	@Test
	public void theBotsBustWithWinTokensPaysTwiceTheBet() {
		console("gg set Blackjack WinTokens true");
		console("gg set Blackjack WinRewards false");
		Blackjack bj = blackjack(4);
		// Each click on slot 22 raises the bet by one; from 4 tokens, 1 paid to play and 3 bet
		// leave 0.
		for (int bet = 1; bet <= 3; bet++) {
			click(22);
			assertEquals(ChatColor.BOLD + "Betting: " + bet, name(22));
		}
		assertEquals(0, main.getTokenData(steve));
		bj.playerAmount = 15;
		bj.pcAmount = 22;
		bj.checkWinningCondi();
		// The bot busts at 22, so the bet of 3 is paid back twice: 6.
		assertEquals(6, main.getTokenData(steve));
		assertNull("the round is over: no more hits to pay again", title());
	}

	@Test
	public void theBotsTwentyOneThePlayersBustAndALowerTotalAfterStayingLose() {
		// Each row holds the player total, the bot total and whether the player stayed: bot 21,
		// player bust, and 15 against 18 after staying.
		int[][] totals = {{15, 21, 0}, {22, 15, 0}, {15, 18, 1}};
		for (int[] round : totals) {
			Blackjack bj = blackjack(1);
			bj.playerAmount = round[0];
			bj.pcAmount = round[1];
			bj.stayed = round[2] == 1;
			bj.checkWinningCondi();
			assertNull(title());
		}
		Blackjack bj = blackjack(1);
		bj.playerAmount = 15;
		bj.pcAmount = 18;
		bj.checkWinningCondi();
		assertEquals("a lower total before staying has not lost yet", "Blackjack", title());
		// With nextInt fixed at 0, each bot draw adds 1, so 17 goes to 18, 19 and 20 and stops
		// above the player's 19.
		bj.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		bj.playerAmount = 19;
		bj.pcAmount = 17;
		click(41);
		assertEquals("after staying the bot draws 1 at a time only until it passes 19", 20, bj.pcAmount);
		assertNull(title());
	}

	@Test
	public void theBetSlotComesBackInTheNextRound() {
		console("gg set Blackjack WinTokens true");
		Blackjack bj = blackjack(3);
		bj.playerAmount = 2;
		bj.pcAmount = 2;
		click(22);
		// A hit at 39 with a bet placed takes slot 22 away; the next game shows it again as
		// Betting: 0.
		click(39);
		assertNull(item(22));
		steve("gg");
		click(15);
		assertEquals(ChatColor.BOLD + "Betting: 0", name(22));
	}
}
