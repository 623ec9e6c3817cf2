/*
 * Adapts ScriptedGoalLogic to the CustomGoal base so that logic built by a script can run as a mob
 * goal. Each override forwards to the held logic and adds nothing. Activation, ticking and
 * interruption therefore depend entirely on the script's implementation.
 */
package com.github.zaltenex.blueprint.core.scripting.api;

import com.destroystokyo.paper.entity.ai.GoalType;
import com.github.zaltenex.abyssallib.world.entity.goals.CustomGoal;

import java.util.EnumSet;

import org.bukkit.entity.Mob;

public class ScriptedGoalDelegate extends CustomGoal<Mob> {
    private final ScriptedGoalLogic logic;

    public ScriptedGoalDelegate(Class<Mob> mobClass, String keyName, EnumSet<GoalType> types, ScriptedGoalLogic logic) {
        super(mobClass, keyName, types);
        this.logic = logic;
    }

    @Override public boolean shouldActivate() { return logic.shouldActivate(); }
    @Override public boolean shouldStayActive() { return logic.shouldStayActive(); }
    @Override public void start() { logic.start(); }
    @Override public void stop() { logic.stop(); }
    @Override public void tick() { logic.tick(); }
    @Override public boolean isInterruptable() { return logic.isInterruptable(); }
    @Override public boolean requiresUpdateEveryTick() { return logic.requiresUpdateEveryTick(); }
}
