/*
 * Base class for a Bukkit plugin driven by one command. onCommand stores the caller in the shared
 * sender field, then, when the command name matches CommandStart, calls startPlugin for a bare
 * command or runArgs when arguments follow. Subclasses must set CommandStart and implement both
 * hooks, which, like help, read sender. Each instance builds two CustomConfig stores, one for
 * settings and one for token data.
 */
package pelvaZo;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class CommandPlugin extends JavaPlugin
{
	public Logger logger = Logger.getLogger("Minecraft");
	public CustomConfig config = new CustomConfig(this, "config");
	public CustomConfig tokenData = new CustomConfig(this, "TokenData");
	
	//Strings that should be defined in the command classes
	protected String CommandStart;
	protected String Title;
	protected String Help;

	protected Permission ggadmin = new Permission("gg.admin");
	protected Permission ggplayer = new Permission("gg.player");

	/**
	 * Overwritten on every onCommand call, so it holds only the most recent caller.
	 */
	public CommandSender sender;
	public Player targetPlayer;
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		this.sender = sender;
		
		// Any exception, including a failed Player cast when the console runs the bare command,
		// returns false, so Bukkit shows the command's usage text.
		try
		{
			if (command.getName().equalsIgnoreCase(CommandStart))
			{
				if(args.length == 0)
					startPlugin((Player) sender);
				else
					runArgs(args);
			}
	         // Also true when the name differs from CommandStart, so unmatched commands are
	         // treated as handled.
	         return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	protected abstract void runArgs(String[] args);
	
	protected void help()
	{
		if (sender.hasPermission(ggadmin))
		{
			sender.sendMessage(ChatColor.RED + "<game> = GuessTheNumber\n");
			sender.sendMessage(ChatColor.RED + "<option> = HighestNumber / NumberOfTries\n");
			sender.sendMessage(ChatColor.GOLD + "/gg: " + ChatColor.YELLOW + "Shows you available games.\n");
			sender.sendMessage(ChatColor.GOLD + "/gg set <game> <option> <value>:" + ChatColor.YELLOW + " Change settings\n");
			sender.sendMessage(ChatColor.GOLD + "/gg give tokens <player> <amount>:" + ChatColor.YELLOW + " Gives/Takes tokens to given player.\n");
			sender.sendMessage(ChatColor.GOLD + "/gg reload:" + ChatColor.YELLOW + " Reloads GoodGames' config.\n");
			sender.sendMessage(ChatColor.GOLD + "/gg version:" + ChatColor.YELLOW + " Tells plugin's version");
		}
		
		// The two checks are independent, so a sender holding both permissions receives both
		// blocks.
		if (sender.hasPermission(ggplayer))
		{
			sender.sendMessage(ChatColor.GOLD + "/gg: " + ChatColor.YELLOW + "Shows you available games.\n");
		}
	}
	
	protected abstract void startPlugin(Player player);
}
