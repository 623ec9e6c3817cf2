/* Stand-in of the server API: a scheduled task that can be cancelled. */
package org.bukkit.scheduler;

public class BukkitTask {
    final Runnable action;
    final long period;
    long nextRun;
    private boolean cancelled;

    BukkitTask(Runnable action, long nextRun, long period) {
        this.action = action;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
