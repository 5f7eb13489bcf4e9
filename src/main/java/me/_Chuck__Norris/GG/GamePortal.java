/*
 * Shows one player a 27-slot games menu and starts the chosen game from it. openMenu clears and
 * opens the chest, then fills it: the token count always goes in slot 26, and each game icon
 * appears only when its Games-Configs flag is on. onClick picks a game from the clicked item's
 * display name. With at least one token it may broadcast a start message, creates and registers
 * the game on first use, and calls startGame, which charges the token.
 */
package me._Chuck__Norris.GG;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GamePortal implements Listener {
    Player localPlayer;
    Inventory inv;
    ItemStack GTNitem = new ItemStack(Material.DIAMOND);
    ItemMeta GTNitemMeta = GTNitem.getItemMeta();
    ItemStack MGitem = new ItemStack(Material.BOOK);
    ItemMeta MGitemMeta = MGitem.getItemMeta();
    ItemStack TokenItem = new ItemStack(Material.GOLD_INGOT);
    ItemMeta TokenMeta = TokenItem.getItemMeta();
    ItemStack BJitem = new ItemStack(Material.PAPER);
    ItemMeta BJitemMeta = BJitem.getItemMeta();
    /**
     * Game objects are kept per portal and reused, so each is built and registered as a listener
     * only once.
     */
    GuessNumbers GN;
    MemoryGame MG;
    Blackjack BJ;
    Main Main;

    public GamePortal(Main Main, Player localPlayer) {
        this.localPlayer = localPlayer;
        this.Main = Main;
        // Holder is the player and the title is Games; clicks are matched against this instance,
        // not against the title.
        this.inv = Bukkit.createInventory(localPlayer, InventoryType.CHEST, "Games");
    }

    public void openMenu() {
        // The same inventory is reused, so clearing first removes icons of games disabled since
        // the last opening.
        this.inv.clear();
        this.localPlayer.openInventory(this.inv);
        this.GTNitemMeta.setDisplayName(ChatColor.GREEN + "Guess the Number!");
        this.GTNitem.setItemMeta(this.GTNitemMeta);
        this.MGitemMeta.setDisplayName(ChatColor.GREEN + "Memory Game!");
        this.MGitem.setItemMeta(this.MGitemMeta);
        this.TokenMeta.setDisplayName(ChatColor.GREEN + "You Have " + Main.getTokenData(this.localPlayer) + " Tokens Left!");
        this.TokenItem.setItemMeta(this.TokenMeta);
        this.BJitemMeta.setDisplayName(ChatColor.GREEN + "Blackjack!");
        this.BJitem.setItemMeta(this.BJitemMeta);
        // Slots 11, 13 and 15 hold Memory Game, Guess the Number and Blackjack, each behind its
        // own config flag.
        this.inv.setItem(26, this.TokenItem);
        if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("GuessTheNumber")) {
            this.inv.setItem(13, this.GTNitem);
        }

        if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("MemoryGame")) {
            this.inv.setItem(11, this.MGitem);
        }

        if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("Blackjack")) {
            this.inv.setItem(15, this.BJitem);
        }

    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (e.getWhoClicked() == this.localPlayer) {
            try {
                // Clicks outside this menu, including those in the player's own inventory, are
                // ignored and not cancelled.
                if (e.getClickedInventory() == null || !e.getClickedInventory().equals(this.inv)) {
                    return;
                }

                // Shift-clicks and items without a name skip the switch and only reach the cancel
                // below.
                if (!e.isShiftClick() && e.getCurrentItem().getItemMeta() != null && e.getCurrentItem().getItemMeta().getDisplayName() != null) {
                    // Skip the leading color code of the display name
                    switch (e.getCurrentItem().getItemMeta().getDisplayName().substring(2)) {
                        // Names must match the text set in openMenu after the colour prefix; the
                        // token item's name matches no case, so clicking it only cancels the
                        // click.
                        case "Guess the Number!":
                            // The token check comes before the broadcast, so nothing is announced
                            // for a player who cannot pay; startGame checks again before charging.
                            if (Main.getTokenData(this.localPlayer) > 0) {
                                if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("EnableGameStartBroadcast")) {
                                    // %player% is replaced with the player's display name and &
                                    // colour codes are translated before the message goes to every
                                    // online player.
                                    Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.Main.config.ConfigValues.GetMap("GuessTheNumber").GetString("GameStartMessage").replaceAll("%player%", this.localPlayer.getDisplayName())));
                                }

                                // Created and registered on the first click only; later clicks
                                // reuse it.
                                if (this.GN == null) {
                                    this.GN = new GuessNumbers(this.Main, this.localPlayer);
                                    Bukkit.getServer().getPluginManager().registerEvents(this.GN, this.Main);
                                }

                                this.GN.startGame();
                                break;
                            }
                            break;
                        case "Memory Game!":
                            if (Main.getTokenData(this.localPlayer) > 0) {
                                if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("EnableGameStartBroadcast")) {
                                    Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.Main.config.ConfigValues.GetMap("MemoryGame").GetString("GameStartMessage").replaceAll("%player%", this.localPlayer.getDisplayName())));
                                }

                                if (this.MG == null) {
                                    this.MG = new MemoryGame(this.Main, this.localPlayer);
                                    Bukkit.getServer().getPluginManager().registerEvents(this.MG, this.Main);
                                }

                                this.MG.startGame();
                                break;
                            }
                        case "Blackjack!":
                            if (Main.getTokenData(this.localPlayer) > 0) {
                                if (this.Main.config.ConfigValues.GetMap("Games-Configs").GetBool("EnableGameStartBroadcast")) {
                                    Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', this.Main.config.ConfigValues.GetMap("Blackjack").GetString("GameStartMessage").replaceAll("%player%", this.localPlayer.getDisplayName())));
                                }

                                if (this.BJ == null) {
                                    this.BJ = new Blackjack(this.Main, this.localPlayer);
                                    Bukkit.getServer().getPluginManager().registerEvents(this.BJ, this.Main);
                                }

                                this.BJ.startGame();
                                break;
                            }
                    }
                }

                // Handled clicks in the menu are cancelled so icons cannot be removed; if an
                // exception is thrown earlier, this step is skipped.
                e.setCancelled(true);
            } catch (Exception ex) {
                // Any exception is printed and swallowed, so a failure does not propagate out of
                // the event handler.
                ex.printStackTrace();
            }

        }
    }
}
