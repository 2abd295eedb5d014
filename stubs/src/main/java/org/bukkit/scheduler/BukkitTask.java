// Stand-in for Bukkit's BukkitTask.
package org.bukkit.scheduler;

/**
 * Bukkit's declares getTaskId and cancel; this one is empty.
 */
public interface BukkitTask {
}
