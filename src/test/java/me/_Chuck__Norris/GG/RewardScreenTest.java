/*
 * Runs the reward screen to the end on each supported server version and checks what the player
 * receives. Each case trims the loaded config to one reward, so every spin slot holds that prize,
 * then wins Guess the Number to reach the screen.
 */
package me._Chuck__Norris.GG;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class RewardScreenTest extends ServerTest {
	/** Leaves only this reward in config, then wins Guess the Number. */
	private void winWithOnly(String reward) {
		main.config.ConfigValues.GetMap("Rewards").keySet().retainAll(Arrays.asList(reward));
		play(13, 1);
		click(slotOf(true));
	}

	private static final String[] VERSIONS = {"v1_8_R1", "v1_8_R2", "v1_8_R3", "v1_9_R1", "v1_9_R2", "v1_10_R1", "v1_11_R1", "v1_12_R1"};

	private void restart(String version) throws Exception {
		// A new folder makes each version start from freshly written defaults.
		folder.delete();
		folder.create();
		start(version);
	}

	@Test
	public void aWinSpinsAndGivesSlot13WithItsCommandsOnEveryVersion() throws Exception {
		for (String version : VERSIONS) {
			restart(version);
			winWithOnly("VIPSword");
			assertEquals(version, "Reward Screen", title());
			assertEquals(Material.DIAMOND_BLOCK, item(4).getType());
			assertEquals(Material.DIAMOND_BLOCK, item(22).getType());
			for (int slot = 9; slot <= 17; slot++) {
				assertEquals(Material.GOLD_SWORD, item(slot).getType());
			}
			// A click on the middle slot during the spin must take nothing.
			click(13);
			assertNull(steve.getInventory().getItem(0));
			// 200 ticks are enough for all ten rounds of the spin to finish.
			server.tick(200);
			assertEquals(version, Material.GOLD_SWORD, steve.getInventory().getItem(0).getType());
			assertNull(steve.getInventory().getItem(1));
			// Steve had 0 tokens after paying for the game, so the 2 come from the prize's
			// commands.
			assertEquals(version, 2, main.getTokenData(steve));
			assertTrue(server.broadcasts.contains("Steve won asdohjaoshf"));
			assertTrue(server.broadcasts.contains("Steve ddwon asdohjaoshf"));
		}
	}

	@Test
	public void aRewardWithOnlyItsItemIsGivenOnEveryVersion() throws Exception {
		for (String version : VERSIONS) {
			restart(version);
			// Stripped to its Item key, the reward must come out as a bare iron sword, so the
			// missing Name, Lore, Enchants and Commands add nothing.
			main.config.ConfigValues.GetMap("Rewards").GetMap("sword").keySet().retainAll(Arrays.asList("Item"));
			winWithOnly("sword");
			server.tick(200);
			assertEquals(version, new ItemStack(Material.IRON_SWORD), steve.getInventory().getItem(0));
		}
	}

	/** Armour and off-hand slots stay empty: from 1.9 on they are in the inventory's contents. */
	@Test
	public void aFullInventoryDropsThePrizeWithItsNameLoreAndEnchantsAndNoCommands() {
		// All 36 storage slots hold bones, so noAvaliableSlot reports the inventory as full.
		for (int slot = 0; slot < 36; slot++) {
			steve.getInventory().setItem(slot, new ItemStack(Material.BONE));
		}
		winWithOnly("item1_can be anyString");
		server.tick(200);
		assertEquals(1, server.getWorld().drops.size());
		ItemStack prize = server.getWorld().drops.get(0);
		assertEquals(Material.DIRT, prize.getType());
		assertEquals("DIRTName", prize.getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("Shittycube", "Brown"), prize.getTag().get("Lore"));
		assertEquals(99, ((Map<?, ?>) prize.getTag().get("Enchants")).get("LUCK"));
		assertEquals(0, main.getTokenData(steve));
	}
}
