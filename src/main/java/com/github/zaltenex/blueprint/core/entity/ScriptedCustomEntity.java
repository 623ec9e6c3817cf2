/*
 * Builds a library custom entity from a decoded definition and an optional script behaviour. The
 * constructor passes the base type, spawn category and spawn settings to the superclass. It then
 * resolves the definition's attribute and goal maps into the default attributes and goals that the
 * getters expose. Lifecycle hooks hand off to the behaviour first; for death, a non-PASS result
 * from the behaviour overrides the superclass handling.
 */
package com.github.zaltenex.blueprint.core.entity;

import com.destroystokyo.paper.entity.ai.Goal;
import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.custom.entity.CustomEntitySpawnEvent;
import com.github.zaltenex.abyssallib.server.registry.Registries;
import com.github.zaltenex.abyssallib.world.data.attribute.CustomAttribute;
import com.github.zaltenex.abyssallib.world.entity.CustomEntity;
import com.github.zaltenex.abyssallib.world.entity.DefaultAttributes;
import com.github.zaltenex.abyssallib.world.entity.DefaultGoals;
import com.github.zaltenex.abyssallib.world.entity.SpawnCategory;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.codec.EntityDef;
import com.github.zaltenex.blueprint.core.scripting.api.EntityBehavior;

import java.util.function.Function;

import net.kyori.adventure.key.Key;

import org.bukkit.HeightMap;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.attribute.Attribute;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;

public class ScriptedCustomEntity extends CustomEntity {
    private final EntityDef def;
    private final EntityBehavior behavior;
    private final DefaultAttributes defaultAttributes;
    private final DefaultGoals defaultGoals;

    /**
     * Base type and category are matched by upper-casing the definition strings, so "zombie"
     * becomes ZOMBIE; a name with no matching constant makes valueOf throw and the entity is not
     * built.
     */
    public ScriptedCustomEntity(Key id, EntityDef def, EntityBehavior behavior) {
        super(
            id, 
            EntityType.valueOf(def.baseType().toUpperCase()), 
            SpawnCategory.valueOf(def.category().toUpperCase()),
            buildSpawnSettings(def.spawnSettings())
        );
        this.def = def;
        this.behavior = behavior;
        this.defaultAttributes = new DefaultAttributes();
        this.defaultGoals = new DefaultGoals();

        // Keys with the "minecraft:" prefix are looked up in the Bukkit attribute registry and all
        // others in the library's custom attribute registry. Unknown names log a warning and are
        // skipped. A "minecraft:" key that NamespacedKey cannot parse is skipped without a
        // warning.
        if (def.attributes() != null) {
            def.attributes().forEach((k, v) -> {
                if (k.startsWith("minecraft:")) {
                    NamespacedKey nsk = NamespacedKey.fromString(k);
                    if (nsk != null) {
                        Attribute attr = Registry.ATTRIBUTE.get(nsk);
                        if (attr != null) {
                            defaultAttributes.set(attr, v.doubleValue());
                        } else {
                            Blueprint.getPlugin().getLogger().warning("Unknown vanilla attribute mapped in entity " + id.asString() + ": " + k);
                        }
                    }
                } else {
                    CustomAttribute customAttr = Registries.ATTRIBUTES.get(k);
                    if (customAttr != null) {
                        defaultAttributes.set(customAttr, v.doubleValue());
                    } else {
                        Blueprint.getPlugin().getLogger().warning("Unknown custom attribute mapped in entity " + id.asString() + ": " + k);
                    }
                }
            });
        }

        // Only references that start with "#" are used, and any other form is ignored silently.
        // The rest of the string is the registry key, so "#ns:chase" looks up "ns:chase", the form
        // under which GoalProcessor registers goal scripts.
        if (def.goals() != null) {
            def.goals().forEach((ref, priority) -> {
                if (ref.startsWith("#")) {
                    String key = ref.substring(1);
                    Function<Mob, Goal<Mob>> goalFunc = BlueprintRegistries.GOALS.get(key);
                    if (goalFunc != null) {
                        defaultGoals.addGoal(priority, goalFunc);
                    } else {
                        Blueprint.getPlugin().getLogger().warning("Unknown goal reference mapped in entity " + id.asString() + ": " + ref);
                    }
                }
            });
        }
    }

    /**
     * A missing spawn section gives null settings for the superclass. Placement and heightMap are
     * matched as upper-cased enum names and throw on an unknown name.
     */
    private static CustomEntity.SpawnSettings buildSpawnSettings(SpawnSettingsDef def) {
        if (def == null) return null;
        CustomEntity.SpawnSettings.Builder builder = CustomEntity.SpawnSettings.builder();
        builder.weight(def.weight());
        builder.pack(def.minPack(), def.maxPack());
        builder.heightRange(def.minY(), def.maxY());
        builder.light(def.minLight(), def.maxLight());
        // Each flag only adds a restriction when true; false leaves the builder's default.
        if (def.requireSkyDarkness()) builder.nightOnly();
        if (def.requireSkyAccess()) builder.requireSkyAccess();
        builder.placement(CustomEntity.SpawnPlacement.valueOf(def.placement().toUpperCase()));
        builder.heightMap(HeightMap.valueOf(def.heightMap().toUpperCase()));
        return builder.build();
    }

    public String getModelId() {
        // An empty model id is returned as null.
        return def.modelId().isEmpty() ? null : def.modelId();
    }

    public DefaultAttributes getAttributes() {
        return defaultAttributes;
    }

    public DefaultGoals getGoals() {
        return defaultGoals;
    }

    public void onSpawn(LivingEntity entity, CustomEntitySpawnEvent.SpawnReason reason) {
        if (behavior != null) behavior.onSpawn(entity, reason);
    }

    /**
     * The script's result wins unless it is PASS. In that case, or with no script, the superclass
     * decides.
     */
    @Override
    public ActionResult onDeath(LivingEntity entity, DamageSource damageSource) {
        if (behavior != null) {
            var res = behavior.onDeath(entity, damageSource);
            if (res != ActionResult.PASS) return res;
        }
        return super.onDeath(entity, damageSource);
    }

    public void onUnload(LivingEntity entity) {
        if (behavior != null) behavior.onUnload(entity);
    }

    public void onLoad(LivingEntity entity) {
        if (behavior != null) behavior.onLoad(entity);
    }
}
