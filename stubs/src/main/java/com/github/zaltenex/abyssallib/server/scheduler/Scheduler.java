/*
 * Replacement of the library: runs a plug-in's tasks on the server's scheduler, in ticks. The
 * stand-in server hosts one plug-in and cancels every task when it disables it, so the owner is
 * not kept.
 */
package com.github.zaltenex.abyssallib.server.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Scheduler {
    public Scheduler(JavaPlugin plugin) {
    }

    public BukkitTask runLater(Runnable task, long delayTicks) {
        return Bukkit.getServer().getScheduler().runTaskLater(task, delayTicks);
    }

    public BukkitTask runTimer(Runnable task, long delayTicks, long periodTicks) {
        return Bukkit.getServer().getScheduler().runTaskTimer(task, delayTicks, periodTicks);
    }
}
