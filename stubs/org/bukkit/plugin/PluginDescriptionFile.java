// Stand-in for the server's reader of plugin.yml (not the real Bukkit), which it parses with the
// real snakeyaml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Checks nothing, unlike Bukkit, which throws InvalidDescriptionException when name, version
	 * or main is missing.
	 */
	public PluginDescriptionFile(InputStream stream) {
		this.yaml = (Map<String, Object>) new Yaml().load(stream);
	}

	public String getName() {
		return (String) yaml.get("name");
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getMain() {
		return (String) yaml.get("main");
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	private Map<String, Map<String, Object>> section(String key) {
		Object section = yaml.get(key);
		return section == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) section;
	}
}
