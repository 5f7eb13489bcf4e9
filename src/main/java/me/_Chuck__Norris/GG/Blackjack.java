/*
 * Runs a single-player blackjack round against a bot inside a 45-slot chest inventory. Card totals
 * are plain integers raised by random draws, not dealt cards. Game.startGame calls init to roll
 * both opening totals and place the HIT and STAY buttons, then updateVisuals draws the totals and,
 * when token winnings are enabled, the betting slot. Each click goes through onClick: a nugget
 * click moves one token into the bet, HIT runs playerTurn then pcTurn, and STAY lets the bot draw
 * in pcTurn. pcTurn finishes with checkWinningCondi, which may close the inventory and pay out
 * through winChoice.
 */
package me._Chuck__Norris.GG;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Blackjack extends Game {
    Random random = new Random();
    List<String> betLore = new ArrayList<String>();
    ItemStack hit = new ItemStack(Material.WOOL, 1, (short) 5);
    /**
     * hitMeta and stayMeta are kept as fields because onClick recognises the buttons by comparing
     * a clicked item's meta against them.
     */
    ItemMeta hitMeta = hit.getItemMeta();
    ItemStack plyTotal = new ItemStack(Material.PAPER);
    ItemMeta plyTotalMeta = plyTotal.getItemMeta();
    ItemStack pcTotal = new ItemStack(Material.PAPER);
    ItemMeta pcTotalMeta = pcTotal.getItemMeta();
    ItemStack stay = new ItemStack(Material.WOOL, 1, (short) 14);
    ItemMeta stayMeta = stay.getItemMeta();
    ItemStack tokenItem = new ItemStack(Material.GOLD_INGOT);
    ItemMeta tokenMeta = tokenItem.getItemMeta();
    ItemStack betItem = new ItemStack(Material.GOLD_NUGGET);
    ItemMeta betMeta = betItem.getItemMeta();
    ItemStack doubleBetItem = new ItemStack(Material.EMERALD);
    ItemMeta doubleBetMeta = doubleBetItem.getItemMeta();

    /**
     * Running totals for the player and the bot; each starts at 1 to 12 in init and only grows
     * within a round.
     */
    int playerAmount;
    int pcAmount;
    /**
     * Tokens staked this round; each nugget click adds one after removing that token from the
     * player's balance.
     */
    int bet;

    /**
     * stayed marks that STAY was pressed and switches pcTurn to its draw-until-ahead loop; hitted
     * hides the betting slot once the first HIT is played.
     */
    boolean stayed = false, hitted = false;

    public Blackjack(Main Main, Player localPlayer) {
        super(Main, "Blackjack", 45, Material.PAPER, localPlayer);
    }

    @Override
    public void run() {
    }

    @Override
    public void init() {
        // nextInt(12) + 1 gives 1 to 12, so neither side can open on 21 or bust before a draw.
        playerAmount = random.nextInt(12) + 1;
        pcAmount = random.nextInt(12) + 1;
        bet = 0;
        stayed = false;
        hitted = false;
        hitMeta.setDisplayName(ChatColor.GREEN + "HIT");
        hit.setItemMeta(hitMeta);
        stayMeta.setDisplayName(ChatColor.RED + "STAY");
        stay.setItemMeta(stayMeta);
        inv.setItem(39, hit);
        inv.setItem(41, stay);
    }

    /**
     * Closes the inventory, then acts on two independent config flags: one shows the reward screen
     * through Game.win, the other credits twice the bet. Example: a bet of 3 credits 6 tokens, a
     * net gain of 3, because the stake was already deducted.
     */
    public void winChoice() {
        localPlayer.closeInventory();
        if (Main.config.ConfigValues.GetMap("Blackjack").GetBool("WinRewards")) {
            win();
        }
        if (Main.config.ConfigValues.GetMap("Blackjack").GetBool("WinTokens")) {
            int wonTokens = bet *2;
            Main.addTokenData(localPlayer, Main.getTokenData(localPlayer) + wonTokens);
            localPlayer.sendMessage(ChatColor.GOLD + "[" + ChatColor.YELLOW + "GoodGames" + ChatColor.GOLD + "] " + ChatColor.GREEN + "You won: " + wonTokens + " from your bets!");
        }
    }

    /**
     * Cases are tried in a fixed order, so the first match decides. Both on 21 is a tie that adds
     * back one token and calls Main.OpenPortal. A lone 21 comes next, then a bust; if both are
     * over 21, the player's bust is found first and the player loses. A lower player total counts
     * as a loss only after STAY; any other state leaves the game open.
     */
    public void checkWinningCondi() {
        if (playerAmount == 21 && pcAmount == 21) {
            localPlayer.sendMessage(ChatColor.YELLOW + "The game was a tie! You got your token back!");
            localPlayer.closeInventory();
            Main.OpenPortal(localPlayer);
            Main.addTokenData(localPlayer, Main.getTokenData(localPlayer) + 1);
        } else if (playerAmount == 21) {
            localPlayer.sendMessage(ChatColor.YELLOW + "You got blackjack! Insta win!");
            localPlayer.sendMessage(ChatColor.YELLOW + "Your cards: " + playerAmount + " vs Bots cards: " + pcAmount);
            winChoice();
        } else if (pcAmount == 21) {
            localPlayer.sendMessage(ChatColor.YELLOW + "The bot got blackjack! Insta win!");
            localPlayer.sendMessage(ChatColor.YELLOW + "Your cards: " + playerAmount + " vs Bots cards: " + pcAmount);
            localPlayer.closeInventory();
        } else if (playerAmount > 21) {
            localPlayer.sendMessage(ChatColor.YELLOW + "You got busted!");
            localPlayer.sendMessage(ChatColor.YELLOW + "Your cards: " + playerAmount + " vs Bots cards: " + pcAmount);
            localPlayer.closeInventory();
        } else if (pcAmount > 21) {
            localPlayer.sendMessage(ChatColor.YELLOW + "The bot got busted!");
            localPlayer.sendMessage(ChatColor.YELLOW + "Your cards: " + playerAmount + " vs Bots cards: " + pcAmount);
            winChoice();
        } else if (playerAmount < pcAmount && stayed) {
            localPlayer.sendMessage(ChatColor.YELLOW + "You lost!");
            localPlayer.sendMessage(ChatColor.YELLOW + "Your cards: " + playerAmount + " vs Bots cards: " + pcAmount);
            localPlayer.closeInventory();
        }
    }

    public void pcTurn() {
        // chance is drawn once per call, so within one STAY every bot draw uses the same size
        // band.
        double chance = Math.random();
        if (!stayed) {
            if (pcAmount < 21) {
                // At 17 or less the bot draws 1 to 5 when chance is at most 0.4, otherwise 1 to
                // 11; at 18 to 20 none of these branches adds anything, so the bot holds.
                if (chance <= 0.4 && pcAmount < 18) {
                    pcAmount += random.nextInt(5) + 1;
                } else if (chance >= 0.4 && pcAmount < 18) {
                    pcAmount += random.nextInt(11) + 1;
                } else if (pcAmount > 17 && pcAmount < 18 && chance <= 0.4) {
                    pcAmount += random.nextInt(5) + 1;
                } else if (pcAmount > 17 && pcAmount < 18 && chance >= 0.4) {
                    pcAmount += random.nextInt(2) + 1;
                }
            }
        } else if (stayed && pcAmount <= playerAmount) {
            // Bot keeps drawing until its total passes the player's
            while (pcAmount <= playerAmount && stayed) {
                // Each pass adds 1 to 5 when chance is at most 0.4, else 1 to 2, and redraws the
                // screen. Example: player stays on 17, bot on 15 with chance 0.7 draws 2, then 1,
                // and leaves the loop at 18; checkWinningCondi then reports a loss, since 17 < 18
                // and stayed is set.
                if (pcAmount > 0 && pcAmount < 21 && chance <= 0.4) {
                    pcAmount += random.nextInt(5) + 1;
                    updateVisuals();
                    continue;
                }
                if (pcAmount > 0 && pcAmount < 21 && chance >= 0.4) {
                    pcAmount += random.nextInt(2) + 1;
                    updateVisuals();
                    continue;
                }
                if ((pcAmount <= playerAmount && pcAmount <= 21) && pcAmount != playerAmount) {
                    continue;
                }
                stayed = false;
            }
        }
        // Runs after both hits and stays, so the outcome is checked without a separate click.
        checkWinningCondi();
    }

    /**
     * Uses the same bands as the bot, except that at 18 to 20 it still draws 1 to 5 (chance at
     * most 0.4) or 1 to 2, so a hit near 21 can land exactly on it. It checks no outcome itself;
     * onClick follows it with pcTurn, which does.
     */
    public void playerTurn() {
        double chance = Math.random();
        if (playerAmount < 21) {
            if (chance <= 0.4 && playerAmount < 18) {
                playerAmount += random.nextInt(5) + 1;
            } else if (chance >= 0.4 && playerAmount < 18) {
                playerAmount += random.nextInt(11) + 1;
            } else if (playerAmount > 17 && playerAmount < 22 && chance <= 0.4) {
                playerAmount += random.nextInt(5) + 1;
            } else if (playerAmount > 17 && playerAmount < 22 && chance >= 0.4) {
                playerAmount += random.nextInt(2) + 1;
            }
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Only this player's clicks inside this game's inventory are handled; clicks in any other
        // inventory pass through untouched.
        if (e.getWhoClicked() == localPlayer && e.getClickedInventory() != null && e.getClickedInventory().equals(inv)) {
            if (!e.isShiftClick() && e.getCurrentItem().getType() == Material.GOLD_NUGGET) {
                // With no tokens the bet click is ignored, so this path does not take the balance
                // below zero.
                if (Main.getTokenData(localPlayer) > 0) {
                    this.bet++;
                    Main.addTokenData(localPlayer, Main.getTokenData(localPlayer) - 1);
                    updateVisuals();
                }
            } else if (!e.isShiftClick() && hitMeta.equals(e.getCurrentItem().getItemMeta())) {
                // Setting hitted before updateVisuals stops the betting slot being redrawn, and
                // slot 22 is cleared, so betting closes after the first hit.
                hitted = true;
                playerTurn();
                pcTurn();
                updateVisuals();
                inv.clear(22);
            } else if (!e.isShiftClick() && stayMeta.equals(e.getCurrentItem().getItemMeta())) {
                stayed = true;
                inv.clear(39);
                inv.clear(41);
                pcTurn();
                updateVisuals();
            }
            // Every click in the game inventory is cancelled, so no displayed item can be taken
            // out.
            e.setCancelled(true);
        }
    }

    @Override
    public void updateVisuals() {
        if (Main.config.ConfigValues.GetMap("Blackjack").GetBool("WinTokens") && !hitted) {
            betLore.clear();
            betLore.add("Click me to bet 1 token!");
            ItemStack betSlot = new ItemStack(Material.GOLD_NUGGET);
            ItemMeta betSlotMeta = betSlot.getItemMeta();
            betSlotMeta.setDisplayName(ChatColor.BOLD + "Betting: " + bet);
            betSlotMeta.setLore(betLore);
            betSlot.setItemMeta(betSlotMeta);
            inv.setItem(22, betSlot);
            tokenMeta.setDisplayName(ChatColor.GREEN + "You Have " + Main.getTokenData(localPlayer) + " Tokens Left!");
            tokenItem.setItemMeta(tokenMeta);
            inv.setItem(44, tokenItem);
        }
        // Each total is shown as a paper stack whose size equals the total, e.g. 17 shows 17
        // papers; fresh stacks are built on every call.
        ItemStack plyTotalSlot = new ItemStack(Material.PAPER);
        ItemMeta plyTotalSlotMeta = plyTotalSlot.getItemMeta();
        plyTotalSlot.setAmount(playerAmount);
        plyTotalSlotMeta.setDisplayName("Your cards: " + playerAmount);
        plyTotalSlot.setItemMeta(plyTotalSlotMeta);
        inv.setItem(31, plyTotalSlot);
        ItemStack pcTotalSlot = new ItemStack(Material.PAPER);
        ItemMeta pcTotalSlotMeta = pcTotalSlot.getItemMeta();
        pcTotalSlot.setAmount(pcAmount);
        pcTotalSlotMeta.setDisplayName("BOT's cards: " + pcAmount);
        pcTotalSlot.setItemMeta(pcTotalSlotMeta);
        inv.setItem(4, pcTotalSlot);
    }
}
