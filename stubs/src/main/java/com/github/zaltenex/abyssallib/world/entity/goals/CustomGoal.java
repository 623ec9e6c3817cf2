/*
 * Replacement of the library: a server mob goal with its key and the types it controls; a
 * subclass decides when it runs and what it does.
 */
package com.github.zaltenex.abyssallib.world.entity.goals;

import com.destroystokyo.paper.entity.ai.Goal;
import com.destroystokyo.paper.entity.ai.GoalKey;
import com.destroystokyo.paper.entity.ai.GoalType;

import java.util.EnumSet;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Mob;

public abstract class CustomGoal<T extends Mob> implements Goal<T> {
    private final GoalKey<T> key;
    private final EnumSet<GoalType> types;

    public CustomGoal(Class<T> entityClass, String key, EnumSet<GoalType> types) {
        this.key = GoalKey.of(entityClass, NamespacedKey.fromString(key));
        this.types = types;
    }

    public boolean isInterruptable() { return true; }

    public boolean requiresUpdateEveryTick() { return false; }

    @Override
    public GoalKey<T> getKey() { return key; }

    @Override
    public EnumSet<GoalType> getTypes() { return types; }
}
