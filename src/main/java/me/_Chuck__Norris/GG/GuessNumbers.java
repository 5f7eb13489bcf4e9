/*
 * Runs a guess-the-number chest game for one player. init reads the number range and the allowed
 * tries from the "GuessTheNumber" config section and draws the secret number. run then lays nine
 * numbered grass items in slots 0 to 8, one of which carries the secret. The click handler
 * compares a clicked item's name with the secret, and counts a try when they differ. run needs
 * init first, since nextInt(0) throws while highestNumber is still 0.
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

public class GuessNumbers extends Game {

	int highestNumber;
	int correctGuess;
	int numberOfGuesses;
	
	int tries = 0;

	public GuessNumbers(Main Main, Player localPlayer) {
		super(Main, "Guess The Number", 27, Material.DIAMOND, localPlayer);
	}

	@Override
	public void run() {
		int i = 0;
		while (i < 9) {
			ItemStack number = new ItemStack(Material.GRASS);
			ItemMeta numberMeta = number.getItemMeta();
			Random rand = new Random();
			// Decoys come from the same range as the secret, so a decoy can show the winning
			// number, and clicking it then also wins.
			Integer randomNumber = rand.nextInt(highestNumber);
			numberMeta.setDisplayName(randomNumber.toString());
			number.setItemMeta(numberMeta);
			inv.setItem(i, number);
			i++;
		}
		// Place the correct number in one random slot among the first nine
		ItemStack number = new ItemStack(Material.GRASS);
		ItemMeta numberMeta = number.getItemMeta();
		numberMeta.setDisplayName(Integer.toString(correctGuess));
		number.setItemMeta(numberMeta);
		inv.setItem(new Random().nextInt(9), number);
	}

	@Override
	public void init() {
		tries = 0;
		numberOfGuesses = Main.config.ConfigValues.GetMap("GuessTheNumber").GetInt("NumberOfTries");
        highestNumber =  Main.config.ConfigValues.GetMap("GuessTheNumber").GetInt("HighestNumber");
        
        
        // With HighestNumber 20 the secret is one of 0 to 19.
        correctGuess = new Random().nextInt(highestNumber);
			ItemMeta GTNMeta = GameItem.getItemMeta();
			GTNMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&k"+"00"));
			GameItem.setItemMeta(GTNMeta);
			inv.setItem(13, GameItem);
			exit = new ItemStack(Material.GLASS);
			ItemMeta exitMeta = exit.getItemMeta();
			exitMeta.setDisplayName("Exit");
			exit.setItemMeta(exitMeta);
			inv.setItem(26, exit);
			inv.clear(11);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent e) {

		if (e.getWhoClicked() == localPlayer) {
			if (e.getClickedInventory() != null && e.getClickedInventory().equals(inv)) {
				if (!e.isShiftClick()) {
					if (e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null)
						
						if (e.getCurrentItem().getType().equals(Material.GRASS) || e.getCurrentItem().equals(exit)) {

							if (e.getCurrentItem().getItemMeta().getDisplayName()
									.equalsIgnoreCase(Integer.toString(correctGuess)))
								win();
							else {
								tries++;
								updateVisuals();
								// With NumberOfTries 5, the fifth wrong click makes tries 5 and
								// ends the game. Clicking exit also counts as a wrong try first,
								// since its name "Exit" never equals a number.
								if (tries == numberOfGuesses || e.getCurrentItem().equals(exit)) {
									localPlayer.closeInventory();
									Main.OpenPortal(localPlayer);
								}
							}
							// Removes the clicked item, so the same item cannot be guessed twice.
							e.getInventory().setItem(e.getSlot(), null);
							
						}
				}
				e.setCancelled(true);
			}
		}

	}

	@Override
	public void updateVisuals() {
		ItemStack stats = new ItemStack(Material.ANVIL);
		ItemMeta statsMeta = stats.getItemMeta();
		statsMeta.setDisplayName(ChatColor.GRAY + "Tries left: " + (numberOfGuesses-tries));
		stats.setItemMeta(statsMeta);
		inv.setItem(18, stats);
	}

}
