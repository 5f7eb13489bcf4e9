// Stand-in for the server's plug-in base class (not the real Bukkit): it knows its description
// and its data folder plugins/<name>/ from the start, before the plug-in's own fields are set.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private static PluginDescriptionFile loadingDescription;
	private static File loadingFolder;
	private final PluginDescriptionFile description = loadingDescription;
	private final File dataFolder = loadingFolder;

	/** Creates the class that plugin.yml names as main, as the server's loader does. */
	public static JavaPlugin load(PluginDescriptionFile description, File pluginsFolder) throws ReflectiveOperationException {
		loadingDescription = description;
		loadingFolder = new File(pluginsFolder, description.getName());
		return (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Abstract here; in Bukkit these have defaults and need no override.
	 */
	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
