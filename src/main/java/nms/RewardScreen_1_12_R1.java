/*
 * Builds a three-row reward screen for one player, fills its middle row with nine random rewards,
 * spins that row on a timer, and then hands the player whatever stops in the centre slot. The
 * constructor draws the rewards through init and getRandomRewards, and each item carries its
 * configured commands in an NBT string list. displayRewards must be called afterwards to open the
 * screen and start the spin. Successive ItemMover tasks all shift the shared inv, and the last one
 * runs slot 13's commands and delivers that item.
 */
package nms;

import java.util.ArrayList;

import me._Chuck__Norris.GG.Main;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

import pelvaZo.ConfigMap;
import pelvaZo.CustomVariables;

public class RewardScreen_1_12_R1 implements Listener {
	String version;
	Main Main;
	
	Inventory inv;
	Player localPlayer;
	ConfigMap possibleRewards;
	ArrayList<ItemStack> items;

    public RewardScreen_1_12_R1(Player localPlayer, ConfigMap rewards, Main Main){
    	this.items = new ArrayList<ItemStack>();
    	// Takes the fourth dot-separated part of the server class's package, which for CraftBukkit
    	// is the version segment such as v1_12_R1.
    	this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
    	this.possibleRewards = rewards;
    	this.localPlayer = localPlayer;
    	this.Main = Main;
    	// A CHEST inventory created without a size has 27 slots in three rows: 0–8, 9–17 and
    	// 18–26.
    	inv = Bukkit.createInventory(localPlayer, InventoryType.CHEST, "Reward Screen");
    	init();
    }
    
    void init() {
    	items = getRandomRewards();
    	// Slots 4 and 22 sit directly above and below slot 13, marking where the winning item
    	// stops.
    	this.inv.setItem(4, new ItemStack(Material.DIAMOND_BLOCK));
    	this.inv.setItem(22, new ItemStack(Material.DIAMOND_BLOCK));
    	for(int i = 0; i < items.size(); i++) {
    		this.inv.setItem(i+9, items.get(i));
    	}
    }
    
    ArrayList<ItemStack> getRandomRewards(){
    	ArrayList<ItemStack> rewards = new ArrayList<ItemStack>();
    	// Nine independent draws fill slots 9–17, so the same reward can appear more than once.
    	for(int i=0; i< 9; i++) {
    		ConfigMap itemMap = possibleRewards.getRandomMap();
    		ItemStack item = new ItemStack(Material.getMaterial(itemMap.GetString("Item")));
    		ItemMeta itemMeta = item.getItemMeta();
    		// Name, lore and enchants are each optional, because any exception, such as a missing
    		// key, is swallowed and leaves that part unset. If one enchant fails, the enchants
    		// after it are skipped, but those already added stay.
    		try { itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemMap.GetString("Name"))); }catch(Exception e) {}
    		try { itemMeta.setLore(itemMap.GetStringList("Lore")); }catch(Exception e) {}
    		
    		try {
	    		ConfigMap enc = itemMap.GetMap("Enchants");
	    		for(String obj : enc.keySet()) {
	    			itemMeta.addEnchant(Enchantment.getByName(obj), enc.GetInt(obj), true);
	    		}
    		} catch(Exception e) {}
    		item.setItemMeta(itemMeta);
    		
    		// Reward commands are stored in the item's NBT so they travel with it
    		net.minecraft.server.v1_12_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy(item);
    		// Reuses any tag the meta already produced, so name, lore and enchants survive next to
    		// Commands.
    		NBTTagCompound itemCompound = nmsitem.hasTag() ? nmsitem.getTag() : new NBTTagCompound();
    		try {
        		NBTTagList nbt = new NBTTagList();
        		for(String obj : itemMap.GetStringList("Commands")) {
        			nbt.add(new NBTTagString(obj));
        		}
        		itemCompound.set("Commands", nbt);
        		nmsitem.setTag(itemCompound);
    		}catch(Exception e) {}
    		
    		// asNMSCopy gave a separate copy, so the Bukkit item is rebuilt from it; otherwise the
    		// Commands tag would be lost.
    		item = CraftItemStack.asBukkitCopy(nmsitem);
    		rewards.add(item);
    	}
    	return rewards;
    }
    
    public void displayRewards() {
    	this.localPlayer.closeInventory();
    	this.localPlayer.openInventory(inv);
    	// Ten rounds make 10+9+…+1 = 55 one-slot shifts. Since 55 mod 9 is 1, the item that
    	// started in slot 14 (items index 5) ends in slot 13.
    	new ItemMover(10);
    }
    
    // Spins the reward row; each round is shorter and slower than the last, then slot 13 is awarded
    public class ItemMover extends BukkitRunnable{
    	float roundsSet;
    	/**
    	 * Counts the shifts made in this round. The loop variable in the award branch shadows it.
    	 */
    	int i;
    	
		public ItemMover(float rounds) {
			i = 0;
			this.roundsSet = rounds;
			// The tick period maps 10 rounds to 1 and 1 round to 5 linearly, then truncates. For
			// example, 5 rounds gives 5 + (1-5)*(5-1)/9 ≈ 3.22, so 3 ticks.
			this.runTaskTimer(Main, 0L, (long) map_range(roundsSet, 1, 10, 5, 1));
		}

		@Override
		public void run() {
			// A round makes roundsSet shifts. The run after the last shift either starts a round
			// one shorter or, once roundsSet is 1, awards the prize.
			if((roundsSet - i) <= 0) {
				if(roundsSet -1 > 0) {
					new ItemMover(roundsSet -1);
					this.cancel();
				}else {
					net.minecraft.server.v1_12_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy(inv.getItem(13));
		    		NBTTagCompound tags = nmsitem.hasTag() ? nmsitem.getTag() : new NBTTagCompound();
		    		// Type 8 is the NBT string tag id. An item without Commands yields an empty
		    		// list, so no commands run.
		    		NBTTagList list = tags.getList("Commands", 8);
		    		for(int i = 0; i<list.size(); i++) {
		    			// Each command runs as the console after
		    			// CustomVariables.PlayerModification rewrites it for this player.
		    			Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomVariables.PlayerModification(list.getString(i), localPlayer));
		    		}
		    		if(noAvaliableSlot()) {
		    			localPlayer.getWorld().dropItem(localPlayer.getLocation(), inv.getItem(13));
		    		}else {
		    			localPlayer.getInventory().addItem(inv.getItem(13));
		    		}
					this.cancel();
					return;
				}
			}else {
				// Rotates slots 9–17 one place left, and the item from slot 9 wraps round to slot
				// 17.
				ItemStack temp = inv.getItem(9);
				inv.setItem(9, inv.getItem(10));
				inv.setItem(10, inv.getItem(11));
				inv.setItem(11, inv.getItem(12));
				inv.setItem(12, inv.getItem(13));
				inv.setItem(13, inv.getItem(14));
				inv.setItem(14, inv.getItem(15));
				inv.setItem(15, inv.getItem(16));
				inv.setItem(16, inv.getItem(17));
				inv.setItem(17, temp);
				i++;
			}
		}
    }
    
    @EventHandler
    public void onClick(InventoryClickEvent e) {
    	// Cancels only clicks whose clicked inventory is this screen, so those clicks cannot move
    	// the spinning items.
    	if(e.getClickedInventory() != null)
    		if(e.getClickedInventory().equals(inv))
    			e.setCancelled(true);
    }
    
    float map_range(float value, float low1, float high1, float low2, float high2) {
        // Rescales value linearly from [low1, high1] to [low2, high2]. Equal low1 and high1 would
        // divide by zero.
        return low2 + (high2 - low2) * (value - low1) / (high1 - low1);
    }
    
    /**
     * Returns true only when no storage slot is null. A partial stack counts as full.
     */
    public boolean noAvaliableSlot() {
    	// This local is the player's own inventory and shadows the screen's inv field.
    	Inventory inv = this.localPlayer.getInventory();
    	for (ItemStack item : inv.getStorageContents()) {
    		if(item == null) {
    			return false;
    		}
    	}
    	return true;
    }
}
