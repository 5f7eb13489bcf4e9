/*
 * Builds a chest showing nine random rewards in its middle row, spins that row like a slot
 * machine, and gives the player whichever item stops in slot 13. Each reward is read from a config
 * map and may carry a name, lore, enchantments and a list of commands, which are stored in the
 * item's NBT under "Commands". displayRewards opens the chest and starts a chain of ItemMover
 * tasks, each rotating the row and then handing over to a slower successor. The last task runs the
 * winner's commands from the console, announces the win and hands over the item, while onClick
 * cancels clicks inside this chest.
 */
package me._Chuck__Norris.GG;

import java.util.ArrayList;

import net.minecraft.server.v1_11_R1.NBTTagCompound;
import net.minecraft.server.v1_11_R1.NBTTagList;
import net.minecraft.server.v1_11_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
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

public class RewardScreen implements Listener {
	Main Main;
	Inventory inv;
	Player localPlayer;
	ConfigMap possibleRewards;
	ArrayList<ItemStack> items = new ArrayList<ItemStack>();
	
	public RewardScreen(Player localPlayer, ConfigMap rewards, Main Main) {
		super();
		this.possibleRewards = rewards;
		this.localPlayer = localPlayer;
		this.Main = Main;
		// A CHEST inventory has 27 slots by default, so slots 9 to 17 form its middle row.
		this.inv = Bukkit.createInventory(localPlayer,InventoryType.CHEST,"Reward Screen");
		init();
	}

	void init() {
		items = getRandomRewards();
		// Slots 4 and 22 sit directly above and below slot 13, marking the winning slot.
		inv.setItem(4,new ItemStack(Material.DIAMOND_BLOCK));
		inv.setItem(22,new ItemStack(Material.DIAMOND_BLOCK));
		for (int i = 0; i < items.size(); i++) {
			inv.setItem(9 + i, items.get(i));
		}
	}

	ArrayList<ItemStack> getRandomRewards() {
		ArrayList<ItemStack> rewards = new ArrayList<ItemStack>();

		for (int i = 0; i < 9; i++) {
			ConfigMap itemMap = possibleRewards.getRandomMap();
			ItemStack item = new ItemStack(Material.getMaterial(itemMap.GetString("Item")));
			ItemMeta itemMeta = item.getItemMeta();
			
			// Each optional field has its own try, so a missing or malformed entry only skips that
			// field.
			try {
				itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', itemMap.GetString("Name")));
				
			}catch(Exception e) {}
			
			try {
				itemMeta.setLore(itemMap.GetStringList("Lore"));
			}catch(Exception e) {}
			
			try {
				ConfigMap enc = itemMap.GetMap("Enchants");
				for(String obj : enc.keySet()) {
					itemMeta.addEnchant(Enchantment.getByName(obj),enc.GetInt(obj),true);
				}
			}catch(Exception e) {}
			
			item.setItemMeta(itemMeta);
			
			// The command list has no Bukkit meta equivalent, so the item is copied to NMS,
			// tagged, and copied back further down.
			net.minecraft.server.v1_11_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy(item);
			NBTTagCompound itemCompound = nmsitem.hasTag() ? nmsitem.getTag():new NBTTagCompound();
			
			try {
				NBTTagList nbt = new NBTTagList();
				for(String obj : itemMap.GetStringList("Commands")) {
					nbt.add(new NBTTagString(obj));
				}
				itemCompound.set("Commands",nbt);
				nmsitem.setTag(itemCompound);
			}catch(Exception e) {}
			
			item = CraftItemStack.asBukkitCopy(nmsitem);

			rewards.add(item);
		}
		return rewards;
	}

	void displayRewards() {
		localPlayer.closeInventory();
		localPlayer.openInventory(inv);
		new ItemMover(10);
	}

	public class ItemMover extends BukkitRunnable {
		float roundsSet;
		int i = 0;
		
		public ItemMover(float r) {
			this.roundsSet = r;
			// The tick period shrinks as rounds grow: 10 rounds gives 1 tick and 1 round gives 5,
			// while 5 rounds maps to about 3.2, which truncates to 3.
			this.runTaskTimer(Main,0, (long)map_range(roundsSet,1,10,5,1));
		}

		@Override
		public void run() {
			// Rotates once per period until roundsSet steps are done; chaining 10, 9, ..., 1 gives
			// 55 rotations in all.
			if (roundsSet - i > 0) {
				// rotate the reward row one slot to the left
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
			} else if (roundsSet - 1 > 0) {
				new ItemMover(roundsSet - 1);
				cancel();
			} else {	
				
				net.minecraft.server.v1_11_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy(inv.getItem(13));
				NBTTagCompound tags = nmsitem.hasTag() ? nmsitem.getTag() : new NBTTagCompound();
				
				// Type 8 is the NBT string tag id, so only string entries are read.
				NBTTagList list = tags.getList("Commands",8);

				for (int i = 0; i < list.size(); i++) {
					// Each stored command is passed through PlayerModification with the player and
					// then run from the console.
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomVariables.PlayerModification(list.getString(i),localPlayer));
				}
				// Falls back to the item's base name when it has no custom display name.
				Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), String.format("say %s won %s with the MiniGame:Guess The Number",localPlayer.getDisplayName(),inv.getItem(13).getItemMeta().getDisplayName() != null ? inv.getItem(13).getItemMeta().getDisplayName():CraftItemStack.asNMSCopy(inv.getItem(13)).getName()));

				// If the storage slots are all full, the prize is dropped at the player's feet.
				if (noAvaliableSlot()) {
					localPlayer.getWorld().dropItem(localPlayer.getLocation(), inv.getItem(13));
				} else {
					localPlayer.getInventory().addItem(inv.getItem(13));
				}
				cancel();
			}
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// The clicked inventory is null for clicks outside the window, so the null check comes
		// first.
		if(e.getClickedInventory() != null && e.getClickedInventory().equals(inv)) {
		e.setCancelled(true);
		}
	}

	float map_range(float value, float low1, float high1, float low2, float high2) {
		// Linear map from [low1, high1] to [low2, high2], for example 10 in [1, 10] maps to 1 in
		// [5, 1].
		return low2 + (high2 - low2) * (value - low1) / (high1 - low1);
	}

	/**
	 * True only when every storage slot of the player's inventory is occupied.
	 */
	public boolean noAvaliableSlot() {
		// This local variable shadows the chest field, so only the player's own inventory is
		// checked here.
		Inventory inv = localPlayer.getInventory();
		for (ItemStack item : inv.getStorageContents())
			if (item == null)
				return false;
		return true;
	}

}
