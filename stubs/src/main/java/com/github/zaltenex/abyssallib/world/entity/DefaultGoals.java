/*
 * Replacement of the library: the goals a custom entity gets, each made by its factory for the
 * mob it is added to, at a priority.
 */
package com.github.zaltenex.abyssallib.world.entity;

import com.destroystokyo.paper.entity.ai.Goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.bukkit.entity.Mob;

public class DefaultGoals {
    public record Entry(int priority, Function<Mob, Goal<Mob>> factory) {}

    private final List<Entry> goals = new ArrayList<>();

    public DefaultGoals addGoal(int priority, Function<Mob, Goal<Mob>> factory) {
        goals.add(new Entry(priority, factory));
        return this;
    }

    public List<Entry> getGoals() { return goals; }
}
