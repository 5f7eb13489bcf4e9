// Stand-in for the server's scheduled task (not the real Bukkit): run on the stand-in server's
// ticks, once after a delay or every period until cancelled; an exception in it is logged.
package org.bukkit.scheduler;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private long due, period;
	private boolean cancelled;

	public void runTaskLater(JavaPlugin plugin, long delay) {
		schedule(delay, 0);
	}

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		schedule(delay, Math.max(1, period));
	}

	/**
	 * Unlike Bukkit, scheduling an already scheduled task does not throw here.
	 */
	private void schedule(long delay, long period) {
		this.period = period;
		this.due = Bukkit.getServer().getCurrentTick() + Math.max(1, delay);
		Bukkit.getServer().schedule(this);
	}

	public void cancel() {
		cancelled = true;
	}

	/** Runs the task if it is due at this tick; false once it will not run again. */
	public boolean tick(long now) {
		if (!cancelled && now >= due) {
			try {
				run();
			} catch (RuntimeException e) {
				Logger.getLogger("Minecraft").log(Level.WARNING, "A scheduled task threw an exception", e);
			}
			if (period == 0) {
				cancelled = true;
			}
			due = now + period;
		}
		return !cancelled;
	}
}
