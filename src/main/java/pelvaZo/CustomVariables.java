/*
 * Fills message templates, replacing %player% with the player's name and %reward% with the reward
 * text.
 */
package pelvaZo;

import org.bukkit.entity.Player;

public final class CustomVariables
{
	
    public static String PlayerModification(String val, Player player)
    {

        // replaceAll reads "%player%" as a regex, which has no special characters, so it matches
        // literally.
        val = val.replaceAll("%player%", player.getName());
        
        return val;
    }
    
    public static String RewardStringModification(String val, Player player, String reward)
    {
    	val = val.replaceAll("%player%", player.getName());
    	// Literal replacement so rewards containing '$' or '\' are inserted as-is
    	val = val.replace("%reward%", reward);
    	return val;
    }
 
}
