/*
 * Defines the logic a goal script supplies for one mob; ScriptedGoalDelegate forwards the server's
 * goal calls to it. Only shouldActivate must be written: staying active defaults to the same
 * check, the lifecycle hooks do nothing, the goal can be interrupted and is not updated every
 * tick unless overridden.
 */
package com.github.zaltenex.blueprint.core.scripting.api;

public interface ScriptedGoalLogic {
    boolean shouldActivate();
    default boolean shouldStayActive() { return shouldActivate(); }
    default void start() {}
    default void stop() {}
    default void tick() {}
    default boolean isInterruptable() { return true; }
    default boolean requiresUpdateEveryTick() { return false; }
}
