/*
 * Shared base for the plugin's chest-menu games, one instance per player. The constructor builds
 * the game's inventory. startGame runs only while the player has a token: it closes whatever is
 * open, calls init, run and updateVisuals in that order, opens the game inventory and then takes
 * one token. Subclasses call win to show the reward screen, chosen by the server's internal
 * version string and cached in the matching field.
 */
package me._Chuck__Norris.GG;

import net.md_5.bungee.api.ChatColor;

import nms.RewardScreen_1_10_R1;
import nms.RewardScreen_1_11_R1;
import nms.RewardScreen_1_12_R1;
import nms.RewardScreen_1_8_R1;
import nms.RewardScreen_1_8_R2;
import nms.RewardScreen_1_8_R3;
import nms.RewardScreen_1_9_R1;
import nms.RewardScreen_1_9_R2;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Game implements Listener {
    /**
     * Fourth dot-separated part of the server class's package, e.g.
     * org.bukkit.craftbukkit.v1_12_R1 yields v1_12_R1; win compares against it.
     */
    String version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    String GameName;
    int chestSize;
    ItemStack GameItem;
    Inventory inv;
    Main Main;
    Player localPlayer;
    boolean invOpen = false;
    ItemStack exit;
    /**
     * One reward-screen field per listed server version; only the one matching version is ever
     * set, created on the first win and reused after that.
     */
    RewardScreen_1_8_R1 RS_1_8_R1;
    RewardScreen_1_8_R2 RS_1_8_R2;
    RewardScreen_1_8_R3 RS_1_8_R3;
    RewardScreen_1_9_R1 RS_1_9_R1;
    RewardScreen_1_9_R2 RS_1_9_R2;
    RewardScreen_1_10_R1 RS_1_10_R1;
    RewardScreen_1_11_R1 RS_1_11_R1;
    RewardScreen_1_12_R1 RS_1_12_R1;

    public Game(Main Main, String GameName, int chestSize, Material GameItemMaterial, Player localPlayer) {
        this.Main = Main;
        this.localPlayer = localPlayer;
        this.GameName = GameName;
        this.GameItem = new ItemStack(GameItemMaterial);
        this.chestSize = chestSize;
        // Created once with no holder; subclasses recognise their own inventory by comparing
        // clicks against this instance, and startGame reopens the same one each round.
        this.inv = Bukkit.createInventory(null, chestSize, GameName);
    }

    public void startGame() {
            // The token check comes before any setup, so a player without tokens sees no change;
            // the entry token is taken only after the inventory is open.
            if (Main.getTokenData(this.localPlayer) > 0) {
                this.localPlayer.closeInventory();
                // init must come before updateVisuals so the redraw shows the freshly reset state.
                this.init();
                this.run();
                this.updateVisuals();
                this.localPlayer.openInventory(this.inv);
                Main.addTokenData(this.localPlayer, Main.getTokenData(this.localPlayer) - 1);
            }
    }

    /**
     * Builds the screen from the Rewards config section and registers it as a listener before
     * displaying it; an unmatched version only logs a message.
     */
    public void win() {
        if (this.version.equals("v1_8_R1")) {
            if (this.RS_1_8_R1 == null) {
                this.RS_1_8_R1 = new RewardScreen_1_8_R1(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_8_R1, this.Main);
            this.RS_1_8_R1.displayRewards();
        } else if (this.version.equals("v1_8_R2")) {
            if (this.RS_1_8_R2 == null) {
                this.RS_1_8_R2 = new RewardScreen_1_8_R2(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_8_R2, this.Main);
            this.RS_1_8_R2.displayRewards();
        } else if (this.version.equals("v1_8_R3")) {
            if (this.RS_1_8_R3 == null) {
                this.RS_1_8_R3 = new RewardScreen_1_8_R3(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_8_R3, this.Main);
            this.RS_1_8_R3.displayRewards();
        } else if (this.version.equals("v1_9_R1")) {
            if (this.RS_1_9_R1 == null) {
                this.RS_1_9_R1 = new RewardScreen_1_9_R1(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_9_R1, this.Main);
            this.RS_1_9_R1.displayRewards();
        } else if (this.version.equals("v1_9_R2")) {
            if (this.RS_1_9_R2 == null) {
                this.RS_1_9_R2 = new RewardScreen_1_9_R2(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_9_R2, this.Main);
            this.RS_1_9_R2.displayRewards();
        } else if (this.version.equals("v1_10_R1")) {
            if (this.RS_1_10_R1 == null) {
                this.RS_1_10_R1 = new RewardScreen_1_10_R1(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_10_R1, this.Main);
            this.RS_1_10_R1.displayRewards();
        } else if (this.version.equals("v1_11_R1")) {
            if (this.RS_1_11_R1 == null) {
                this.RS_1_11_R1 = new RewardScreen_1_11_R1(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_11_R1, this.Main);
            this.RS_1_11_R1.displayRewards();
        } else if (this.version.equals("v1_12_R1")) {
            if (this.RS_1_12_R1 == null) {
                this.RS_1_12_R1 = new RewardScreen_1_12_R1(this.localPlayer, this.Main.config.ConfigValues.GetMap("Rewards"), this.Main);
            }
            Bukkit.getServer().getPluginManager().registerEvents(this.RS_1_12_R1, this.Main);
            this.RS_1_12_R1.displayRewards();
        } else {
            this.Main.logger.info("[GoodGames" + this.Main.getDescription().getVersion() + "]" + ChatColor.RED
                    + "is not supported for this version!");
        }
    }

    /**
     * Called once per startGame, between init and updateVisuals.
     */
    public abstract void run();

    /**
     * Resets per-round state at the start of every startGame.
     */
    public abstract void init();

    /**
     * Redraws inv from the current state; startGame calls it before opening, and subclasses call
     * it after changes.
     */
    public abstract void updateVisuals();
}
