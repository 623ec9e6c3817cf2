/*
 * Stand-in of the server API: the main-thread scheduler. Time moves only when the stand-in server
 * calls tick(); a task with delay 0 runs on the next tick, as on a real server.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** A period of 0 or less runs the task once. */
    public BukkitTask runTaskTimer(Runnable action, long delay, long period) {
        BukkitTask task = new BukkitTask(action, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskLater(Runnable action, long delay) {
        return runTaskTimer(action, delay, 0);
    }

    public void cancelTasks() {
        tasks.forEach(BukkitTask::cancel);
        tasks.clear();
    }

    public void tick() {
        currentTick++;
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.isCancelled() || task.nextRun > currentTick) continue;
            task.action.run();
            if (task.period > 0) task.nextRun += task.period;
            else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
