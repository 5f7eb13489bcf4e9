/*
 * Runs a spinning reward roll for one player. Nine random configured items fill the middle row of
 * a 27-slot chest, and displayRewards opens the chest. Chained ItemMover tasks then rotate that
 * row, each one slower than the last. When the last mover finishes, the commands stored on the
 * item in slot 13 are run from the console and the item is given to the player. Clicks in the
 * chest are cancelled throughout.
 */
package nms;

import java.util.ArrayList;

import me._Chuck__Norris.GG.Main;

import net.minecraft.server.v1_8_R1.NBTTagCompound;
import net.minecraft.server.v1_8_R1.NBTTagList;
import net.minecraft.server.v1_8_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R1.inventory.CraftItemStack;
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

public class RewardScreen_1_8_R1 implements Listener {
	
	String version;
	Main Main;

	Inventory inv;
	Player localPlayer;
	ConfigMap possibleRewards;	
	ArrayList<ItemStack> items = new ArrayList<>();
	
	public RewardScreen_1_8_R1(Player localPlayer, ConfigMap rewards, Main Main ) {
		// Takes the fourth package segment, for example v1_8_R1 from
		// org.bukkit.craftbukkit.v1_8_R1.
		this.version = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
		
		this.possibleRewards = rewards;
		this.localPlayer = localPlayer;
		this.Main = Main;
		
		inv = Bukkit.createInventory(localPlayer, InventoryType.CHEST, "Reward Screen");

		init();
		
	}
	
	void init()
	{
		items = getRandomRewards();
		
		// Slots 4 and 22 sit directly above and below slot 13 and mark the winning slot.
		inv.setItem(4, new ItemStack(Material.DIAMOND_BLOCK));
		inv.setItem(22, new ItemStack(Material.DIAMOND_BLOCK));
		
		for( int i = 0; i < items.size(); i++)
		{
			inv.setItem(9 + i, items.get(i));
		}
			
	}
	
	ArrayList<ItemStack> getRandomRewards()
	{
		
		ArrayList<ItemStack> rewards = new ArrayList<>();
		
		for( int i = 0; i < 9; i++) {
			
			ConfigMap itemMap = possibleRewards.getRandomMap();
		
			ItemStack item = new ItemStack( Material.getMaterial( itemMap.GetString("Item") ) );
		
			ItemMeta itemMeta = item.getItemMeta();
		
			// Name, lore and enchantments are each optional; a missing or bad entry skips only
			// that part.
			try {itemMeta.setDisplayName( ChatColor.translateAlternateColorCodes('&', itemMap.GetString("Name") ) );}catch (Exception e){}
			try {itemMeta.setLore( itemMap.GetStringList("Lore") );}catch (Exception e){}
		
			try {
				ConfigMap enc = itemMap.GetMap("Enchants");
				for( String obj : enc.keySet() )
				{
					itemMeta.addEnchant( Enchantment.getByName( obj ) , enc.GetInt( obj ) , true);
				}
			} catch (Exception e){}
			
			item.setItemMeta(itemMeta);
			
			net.minecraft.server.v1_8_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy( item );

			// The commands are stored as an NBT string list on the server-side stack, so they
			// travel with the item and can be read back when it wins.
			NBTTagCompound itemCompound = nmsitem.hasTag() ? nmsitem.getTag() : new NBTTagCompound();
			
			try {
				NBTTagList nbt = new NBTTagList();
				for( String obj : itemMap.GetStringList("Commands") )
				{
					nbt.add( new NBTTagString( obj ) );
				}
				
				itemCompound.set("Commands", nbt);
				
				nmsitem.setTag( itemCompound );
				
			} catch (Exception e){}
				
			// asNMSCopy works on a copy, so the tagged stack must be converted back or the
			// commands would be lost.
			item = CraftItemStack.asBukkitCopy(nmsitem);
			
			rewards.add(item);
				
		}
		
		return rewards;
	}
	
	public void displayRewards()
	{
		localPlayer.closeInventory();
		localPlayer.openInventory(inv);
		// Starting at 10 rounds, movers of 10, 9, …, 1 rounds make 55 shifts, which is 1 mod 9, so
		// the item first placed in slot 14 ends in slot 13.
		new ItemMover(10f);
	}
	public class ItemMover extends BukkitRunnable{
		
		float roundsSet;
		int i = 0;
		public ItemMover(float rounds)
		{
			roundsSet = rounds;
			// The period in ticks maps rounds 10..1 onto 1..5 and truncates: 10 gives 1, 5 gives
			// 3.22 and so 3, 1 gives 5.
			runTaskTimer(Main, 0l, (long) (map_range(roundsSet, 1f, 10f, 5f, 1f)));
		}
		
		public void run() {
			
			if( roundsSet - i > 0 )
			{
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
			else if( roundsSet - 1 > 0 )
			{
				// This hand-off tick does no shift; the next mover starts with zero delay and a
				// longer period.
				new ItemMover( roundsSet - 1 );
				cancel();
			}
			else
			{
				net.minecraft.server.v1_8_R1.ItemStack nmsitem = CraftItemStack.asNMSCopy( inv.getItem(13) );
				
				NBTTagCompound tags = nmsitem.hasTag() ? nmsitem.getTag() : new NBTTagCompound();
				// 8 is the NBT string tag id, so only string entries of Commands are read.
				NBTTagList list = tags.getList("Commands", 8 );
				
				for( int i = 0; i < list.size(); i++)
					Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), CustomVariables.PlayerModification( list.getString(i) , localPlayer ) );

				// The prize is dropped at the player's feet only when every inventory slot is
				// occupied.
				if( noAvaliableSlot() )
					localPlayer.getWorld().dropItem(localPlayer.getLocation(), inv.getItem(13) );
				else
					localPlayer.getInventory().addItem( inv.getItem(13) );
				
				this.cancel();
			}
					
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) 
	{
		if( e.getClickedInventory() != null )
			if( e.getClickedInventory().equals(inv))
			{
				// Stops the player from taking or moving items while the row spins.
				e.setCancelled(true);
			}
	}
	
	float map_range(float value,float low1,float high1,float low2,float high2)
	{
	    return low2 + (high2 - low2) * (value - low1) / (high1 - low1);
	}

	public boolean noAvaliableSlot()
	{
		Inventory inv = localPlayer.getInventory();
		for ( ItemStack item : inv.getContents() ) {
	        if ( item == null ) {
	            return false;
	        }
	    }
		return true;
	}

}
