// Stand-in for the v1_9_R2 server class (not the real CraftBukkit): the stand-in server, in the
// package whose name carries the version tag that the plug-in reads.
package org.bukkit.craftbukkit.v1_9_R2;

public class CraftServer extends org.bukkit.Server {
}
