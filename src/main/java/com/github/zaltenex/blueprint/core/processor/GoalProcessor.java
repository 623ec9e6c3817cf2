/*
 * Evaluates goal scripts and registers each returned Function as a goal factory under
 * namespace:fileBaseName. ScriptedCustomEntity resolves "#"-prefixed goal references against these
 * keys. A null or non-Function result is logged as severe and nothing is registered.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.scripting.ScriptManager;

import java.io.File;
import java.util.function.Function;

public class GoalProcessor implements ContentProcessor {
    private final ScriptManager scriptManager;

    public GoalProcessor(ScriptManager scriptManager) {
        this.scriptManager = scriptManager;
    }

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // Only .kts files are evaluated; any other file in the folder is skipped.
        if (!dataFile.getName().endsWith(".kts")) return;

        String name = dataFile.getName().replace(".kts", "");
        
        Blueprint.getPlugin().getLogger().info("Parsing goal script: " + dataFile.getName());
        Object result = scriptManager.eval(dataFile);

        if (result == null) {
            Blueprint.getPlugin().getLogger().severe("Failed to load goal script " + dataFile.getName() + " (eval returned null). Check console for script errors.");
            return;
        }

        // The generic type is not checked; any Function is stored as a goal factory, and the
        // entity code later calls it with a Mob.
        if (result instanceof Function) {
            // With namespace "mobs" and file "chase.kts" the key is "mobs:chase", which an entity
            // definition references as "#mobs:chase".
            BlueprintRegistries.GOALS.register(namespace + ":" + name, (Function) result);
            BlueprintRegistries.GOAL_COUNT++;
            Blueprint.getPlugin().getLogger().info("Successfully loaded goal: " + namespace + ":" + name);
        } else {
            Blueprint.getPlugin().getLogger().severe("Script " + dataFile.getName() + " did not return a Function! It returned: " + result.getClass().getName());
        }
    }
}
