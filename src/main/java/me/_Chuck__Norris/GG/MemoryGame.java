/*
 * Runs a pair-matching memory game in a chest. init resets the counters and places two copies of
 * each of the twelve items over every slot except 4, 13 and 22, then shows them all before
 * covering them. Clicking a covered slot reveals it. The first pick is remembered, and the second
 * either uncovers a matched pair for good or costs a try. The arrays items and interf are indexed
 * by slot and hold the hidden layout and the covers. Matching all twelve pairs wins, and running
 * out of tries or clicking exit returns the player to the portal.
 */
package me._Chuck__Norris.GG;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class MemoryGame extends Game {

	ItemStack selected;
	int selectedSlot = -1;
	int pairsDone;

	/**
	 * Twelve kinds placed twice fill exactly the 24 slots left in a 27-slot chest after reserving
	 * 4, 13 and 22. With more than twelve kinds, the placement loop in ScrablePairs would find no
	 * free slot.
	 */
	ItemStack[] pairs = { new ItemStack(Material.IRON_BLOCK), new ItemStack(Material.GOLD_BLOCK),
			new ItemStack(Material.COAL_BLOCK), new ItemStack(Material.DIAMOND_BLOCK),
			new ItemStack(Material.REDSTONE_BLOCK), new ItemStack(Material.LAPIS_BLOCK),
			new ItemStack(Material.EMERALD_BLOCK), new ItemStack(Material.BRICK), new ItemStack(Material.APPLE),
			new ItemStack(Material.WOOL), new ItemStack(Material.BONE), new ItemStack(Material.WOOD)};

	int tries = 0;
	int numberOfTries;
	ItemStack[] interf = new ItemStack[chestSize];
	ItemStack[] items;

	public MemoryGame(Main Main, Player localPlayer) {
		super(Main, "Memory Game", 27, Material.BOOK, localPlayer);
	}

	@Override
	public void run() {
	}

	@Override
	public void init() {

		numberOfTries = Main.config.ConfigValues.GetMap("MemoryGame").GetInt("NumberOfTries");
		tries = 0;
		selected = null;
		selectedSlot = -1;
		pairsDone = 0;
		// Each game gets a fresh items array, so the null check in ScrablePairs starts from an
		// empty layout. SetInterface also restores the covers cleared by the last game's matches.
		items = new ItemStack[chestSize];
		SetInterface();
		ScrablePairs();
		inv.setContents(items);
		// Show the items briefly, then cover them after one second
		hideAllRunnable ha = new hideAllRunnable();
		ha.runTaskLater(Main, 20);

	}

	class hideAllRunnable extends BukkitRunnable {
		public void run() {
			hideAll();
		}

	}

	void SetInterface() {
		int i = 0;
		while (i < chestSize) {
			interf[i] = new ItemStack(Material.OBSIDIAN);
			i++;
		}

	}

	void ScrablePairs() {

		for (ItemStack item : pairs) {

			for (int copy = 0; copy < 2; copy++) {
				int slot = -1;
				// Slots 4, 13 and 22 hold the stats and exit items
				do {
					slot = new Random().nextInt(chestSize);
				} while ((slot == 4 || slot == 13 || slot == 22) || !(items[slot] == null));
				// Both copies are the same ItemStack instance, so the equals test in onClick
				// matches them.
				items[slot] = item;
			}
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent e) {

		if (e.getWhoClicked() == localPlayer) {
			if (e.getClickedInventory() != null && e.getClickedInventory().equals(inv)) {
				if (!e.isShiftClick()) {
					// Only covered slots react. A revealed first pick is no longer obsidian, so
					// the second pick is always a different slot.
					if (e.getCurrentItem().getType().equals(Material.OBSIDIAN)) {

						if (selected == null && selectedSlot == -1) {
							// Covers the two items left showing by the previous unmatched attempt
							// before a new first pick.
							hideAll();

							selected = items[e.getSlot()];
							selectedSlot = e.getSlot();
						} else {

							if (items[e.getSlot()] != null && items[e.getSlot()].equals(selected)) {
								// Clearing both covers keeps hideAll from hiding the matched pair
								// again.
								interf[selectedSlot] = null;
								interf[e.getSlot()] = null;
								pairsDone++;

								if (pairsDone == pairs.length)
									win();
							} else
								tries++;
							selected = null;
							selectedSlot = -1;
						}
						updateVisuals();
						ShowItem(e.getSlot());
					}
				}
				// This is checked on every click inside the chest, not only on covered slots.
				if (((numberOfTries - tries) == 0) || e.getCurrentItem().equals(exit)) {

					localPlayer.closeInventory();
					Main.OpenPortal(localPlayer);
				}
				e.setCancelled(true);
			}
		}

	}

	public void ShowItem(int slotId) {
		inv.setItem(slotId, items[slotId]);
	}

	public void hideAll() {

		for (int i = 0; i < chestSize; i++) {
			// Reserved slots have no item and matched pairs have no cover, so both are left as
			// they are.
			if (interf[i] != null && items[i] != null) {
				inv.setItem(i, interf[i]);
			}
		}

	}

	@Override
	public void updateVisuals() {
		exit = new ItemStack(Material.GLASS);
		ItemMeta exitMeta = exit.getItemMeta();
		exitMeta.setDisplayName("Exit");
		exit.setItemMeta(exitMeta);
		// The exit, the tries counter and the pairs counter occupy the three slots that
		// ScrablePairs leaves empty.
		inv.setItem(13, exit);
		ItemStack stats0 = new ItemStack(Material.ANVIL);
		ItemMeta stats0Meta = stats0.getItemMeta();
		stats0Meta.setDisplayName(ChatColor.GRAY + "Tries left: " + (numberOfTries - tries));
		stats0.setItemMeta(stats0Meta);
		inv.setItem(22, stats0);

		ItemStack stats1 = new ItemStack(Material.STAINED_GLASS);
		ItemMeta stats1Meta = stats1.getItemMeta();
		stats1Meta.setDisplayName(ChatColor.DARK_AQUA + "Pairs done: " + pairsDone + "/" + pairs.length);
		stats1.setItemMeta(stats1Meta);
		inv.setItem(4, stats1);

	}

}
