/*
 * Plugin entry point for a set of chest games. It opens a per-player GamePortal menu and keeps
 * each player's token count in tokenData, keyed by UUID. It writes a default configuration when no
 * config loads, and it handles the "gg" subcommands. OpenPortal is the shared way back to the
 * menu, and both games call it when they end. Token balances are stored as strings and parsed on
 * read, and each change is saved at once.
 */
package me._Chuck__Norris.GG;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import pelvaZo.CommandPlugin;

public class Main extends CommandPlugin {

	/**
	 * Portals are keyed by player display name. An entry is reused only while it still belongs to
	 * the same Player object; otherwise it is replaced.
	 */
	HashMap<String, GamePortal> PlayerGamePortals = new HashMap<String, GamePortal>();

	@Override
	protected void startPlugin(Player localPlayer) {
		OpenPortal(localPlayer);
	}

	public void OpenPortal(Player localPlayer) {
		GamePortal gp;
		if (PlayerGamePortals.containsKey(localPlayer.getDisplayName())
				&& PlayerGamePortals.get(localPlayer.getDisplayName()).localPlayer == localPlayer) {
			gp = PlayerGamePortals.get(localPlayer.getDisplayName());
		} else {
			gp = new GamePortal(this, localPlayer);
			PlayerGamePortals.put(localPlayer.getDisplayName(), gp);
			// Each new portal is registered as a listener so that its event handlers are called.
			Bukkit.getServer().getPluginManager().registerEvents(gp, Main.this);
		}
		// Gives a first-time player a zero balance, so that later reads and additions find an
		// entry.
		if (!tokenData.ConfigValues.containsKey(localPlayer.getUniqueId().toString())) {
			addTokenData(localPlayer, 0);
			tokenData.saveCurrentData();
		}
		
		gp.openMenu();
	}

	@Override
	public void onDisable() {
		logger.info("GoodGames " + this.getDescription().getVersion() + " is Disabled!");
		// Saves the balances on shutdown so they persist.
		tokenData.saveCurrentData();
	}

	@Override
	public void onEnable() {
		logger.info("GoodGames " + this.getDescription().getVersion() + " is Enabled!");
		CommandStart = "gg";
		getDefaultConfiguration();
		// Loads the token balances after the config defaults are in place.
		tokenData.getCurrentData();
	}

	private void getDefaultConfiguration() {
		// Defaults are written and saved only when config.getCurrentData() returns false. An
		// existing config is never merged with these keys, so a newly added default does not reach
		// it. Every value is stored as a string, and numeric ones such as HighestNumber are read
		// back with GetInt.
		if (!config.getCurrentData()) {

			config.ConfigValues.PutMap("Games-Configs");
			config.ConfigValues.GetMap("Games-Configs").PutString("GuessTheNumber", "true");
			config.ConfigValues.GetMap("Games-Configs").PutString("MemoryGame", "true");
			config.ConfigValues.GetMap("Games-Configs").PutString("Blackjack", "true");
			config.ConfigValues.GetMap("Games-Configs").PutString("EnableGameStartBroadcast", "true");

			config.ConfigValues.PutMap("GuessTheNumber");
			config.ConfigValues.GetMap("GuessTheNumber").PutString("HighestNumber", "20");
			config.ConfigValues.GetMap("GuessTheNumber").PutString("NumberOfTries", "5");
			config.ConfigValues.GetMap("GuessTheNumber").PutString("GameStartMessage",
					"[GoodGames] %player% is playing guessing game!");

			config.ConfigValues.PutMap("MemoryGame");
			config.ConfigValues.GetMap("MemoryGame").PutString("NumberOfTries", "5");
			config.ConfigValues.GetMap("MemoryGame").PutString("GameStartMessage",
					"[GoodGames] %player% is playing memory game!");

			config.ConfigValues.PutMap("Blackjack");
			config.ConfigValues.GetMap("Blackjack").PutString("GameStartMessage",
					"[GoodGames] %player% is playing blackjack game!");

			config.ConfigValues.GetMap("Blackjack").PutString("WinTokens", "false");
			config.ConfigValues.GetMap("Blackjack").PutString("WinRewards", "true");
			
			///////Reward Items Configurations Example/////
			config.ConfigValues.PutMap("Rewards");
			// Example reward item shape: an Item material name, a Name, an Enchants map from
			// enchantment name to level string, and a Lore string list.
			config.ConfigValues.GetMap("Rewards").PutMap("item1_can be anyString");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString")
					.PutString("Item", "DIRT");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString")
					.PutString("Name", "DIRTName");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString")
					.PutMap("Enchants");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString").GetMap("Enchants")
					.PutString("DAMAGE_ALL", "11");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString").GetMap("Enchants")
					.PutString("LUCK", "99");
			List<String> DirtLore = new ArrayList<String>();
			DirtLore.add("Shittycube");
			DirtLore.add("Brown");
			config.ConfigValues.GetMap("Rewards").GetMap("item1_can be anyString").PutStringList("Lore",
					DirtLore);
			
			
			config.ConfigValues.GetMap("Rewards").PutMap("sword");
			config.ConfigValues.GetMap("Rewards").GetMap("sword")
					.PutString("Item", "IRON_SWORD");
			config.ConfigValues.GetMap("Rewards").GetMap("sword")
					.PutString("Name", "ironSword");
			config.ConfigValues.GetMap("Rewards").GetMap("sword").PutMap("Enchants");
			config.ConfigValues.GetMap("Rewards").GetMap("sword").GetMap("Enchants")
					.PutString("DIG_SPEED", "123");
			config.ConfigValues.GetMap("Rewards").GetMap("sword").GetMap("Enchants")
					.PutString("KNOCKBACK", "321");
			
			List<String> IronSwordLore = new ArrayList<String>();
			IronSwordLore.add("Stick");
			IronSwordLore.add("Sharp!");

			config.ConfigValues.GetMap("Rewards").GetMap("sword").PutStringList("Lore",
					IronSwordLore);
			
			

			
			///////Reward Commands Configurations Example/////
			config.ConfigValues.GetMap("Rewards").PutMap("VIPSword");						
			// A command reward pairs an Item with a Commands list. Each command contains the
			// literal %player% token, and the first uses this plugin's own "gg give tokens" form.
			config.ConfigValues.GetMap("Rewards").GetMap("VIPSword").PutString("Item", "GOLD_SWORD");

			config.ConfigValues.GetMap("Rewards").GetMap("VIPSword").PutStringList("Commands",
					Arrays.asList("gg give tokens %player% 2","say %player% won asdohjaoshf","say %player% ddwon asdohjaoshf"));

			
			config.saveCurrentData();
		}
	}

	/**
	 * Overwrites the balance instead of adding to it, so the stored value becomes i. Callers add
	 * to the current value themselves, as the give tokens branch does.
	 */
	public void addTokenData(Player ply, Integer i) {
		tokenData.ConfigValues.PutString(ply.getUniqueId().toString(), i.toString());
		tokenData.saveCurrentData();
	}

	public int getTokenData(Player ply) {
		String tokens = tokenData.ConfigValues.GetString(ply.getUniqueId().toString());
		// A missing entry reads as 0. A stored value that is not a decimal integer makes parseInt
		// throw NumberFormatException.
		return tokens == null ? 0 : Integer.parseInt(tokens);
	}

	@Override
	protected void runArgs(String[] args) {
		// args[0] selects the subcommand, and the later elements are its parameters.
		switch (args[0]) {
		case "help": {
			help();
			break;
		}
		case "set": {

			if (sender.hasPermission(ggadmin)) {
				if (args.length < 4) {
					sender.sendMessage(ChatColor.RED + "/gg set "
							+ "<" + ChatColor.YELLOW + "game" + ChatColor.RED + ">" + " " + "<"
							+ ChatColor.YELLOW + "option" + ChatColor.RED + ">" + " " + "<"
							+ ChatColor.YELLOW + "value" + ChatColor.RED + ">");
					break;
				}
				// Only top-level sections that already exist can be changed, but any key inside
				// them may be added or replaced. For example, "/gg set GuessTheNumber
				// HighestNumber 50" stores "50" under HighestNumber and saves.
				if (config.ConfigValues.containsKey(args[1])) {
					try {
						config.ConfigValues.GetMap(args[1]).put(args[2], args[3]);
						logger.info(config.ConfigValues.GetMap(args[1]).GetString(args[2]));
						config.saveCurrentData();
					} catch (Exception e) {
					}
				} else {
					sender.sendMessage(ChatColor.RED + "This Value Doesnt Exist");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You Dont Have Permission To Use This Command");
			}

			break;
		}

		case "update": {
			if (sender.hasPermission(ggadmin)) {

			}
			break;
		}

		case "reload": {
			if (sender.hasPermission(ggadmin)) {
				// Rereads the config. Its boolean result is ignored, so defaults are not rewritten
				// here.
				config.getCurrentData();
			}
			break;
		}
		case "version": {
			if (sender.hasPermission(ggadmin)) {
				sender.sendMessage(ChatColor.GOLD + "GoodGame's version: " + this.getDescription().getVersion());
			}
			break;
		}
		case "give": {

			if (sender.hasPermission(ggadmin)) {
				targetPlayer = sender.getServer().getPlayer(args[1]);
				// The branch is chosen by args[1], and only "tokens" is handled.
				switch (args[1]) {
				case "tokens": {
					if (Bukkit.getServer().getPlayer(args[2]) != null) {

						// Adds args[3] to the stored balance: a player holding 2 tokens who is
						// given "/gg give tokens <name> 3" ends with 5. args[3] must parse as an
						// int, or parseInt throws. A name that matches no online player changes
						// nothing.
						addTokenData(Bukkit.getServer().getPlayer(args[2]),
								getTokenData(Bukkit.getServer().getPlayer(args[2]))
										+ Integer.parseInt(args[3]));
					}
					break;
				}
				default:
					sender.sendMessage(ChatColor.RED + "This parameter is invalid");
					break;
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You Dont Have Permission To Use This Command");
			}

			break;
		}

		default:
			sender.sendMessage("This Command Does Not Exist");
			break;
		}
	}
}
