// Stand-in for Bukkit's BukkitRunnable: a task run on the stand-in server's ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {
    private long next;
    private long period;
    private boolean cancelled;

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        return schedule(delay, 0);
    }

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return schedule(delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Unlike Bukkit, the plugin is ignored and scheduling twice does not throw.
     */
    private BukkitTask schedule(long delay, long period) {
        this.next = Bukkit.getServer().getCurrentTick() + Math.max(1, delay);
        this.period = period;
        Bukkit.getServer().schedule(this);
        return this;
    }

    /** Runs the task if it is due on this tick; false once it is over. */
    public boolean tick(long now) {
        if (!cancelled && now >= next) {
            try {
                run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (period > 0) next = now + period;
            else cancelled = true;
        }
        return !cancelled;
    }
}
