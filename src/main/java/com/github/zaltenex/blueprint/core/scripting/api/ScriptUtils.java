/*
 * Exposes helpers to scripts under the binding name utils, which ScriptManager sets up. It hands
 * out the scheduler it was built with, and it builds goal factories that wrap script-supplied
 * logic in ScriptedGoalDelegate.
 */
package com.github.zaltenex.blueprint.core.scripting.api;

import com.destroystokyo.paper.entity.ai.Goal;
import com.destroystokyo.paper.entity.ai.GoalType;
import com.github.zaltenex.abyssallib.server.scheduler.Scheduler;

import java.util.EnumSet;
import java.util.List;
import java.util.function.Function;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.inventory.EntityEquipment;

public class ScriptUtils {
    private final Scheduler scheduler;

    public ScriptUtils(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

    public EntityEquipment getEquipment(LivingEntity entity) {
        return entity.getEquipment();
    }

    public Function<Mob, Goal<Mob>> createGoal(String keyName, List<GoalType> types, Function<Mob, ScriptedGoalLogic> logic) {
        // EnumSet.copyOf throws on an empty collection that is not itself an EnumSet, so an empty
        // types list, as from goal("key") with no types, becomes an empty set instead.
        EnumSet<GoalType> typeSet = types.isEmpty() ? EnumSet.noneOf(GoalType.class) : EnumSet.copyOf(types);

        // The returned function makes a new delegate on each call and applies logic once per mob,
        // so each mob gets the logic instance built for it. All delegates share the same typeSet.
        return mob -> new ScriptedGoalDelegate(
                Mob.class,
                keyName,
                typeSet,
                logic.apply(mob)
        );
    }
}
