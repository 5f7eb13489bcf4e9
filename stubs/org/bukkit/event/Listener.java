// Stand-in for the server API's listener mark (not the real Bukkit): a class whose @EventHandler
// methods the server calls.
package org.bukkit.event;

public interface Listener {
}
