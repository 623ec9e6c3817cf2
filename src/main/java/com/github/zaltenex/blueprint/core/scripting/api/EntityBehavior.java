/*
 * Defines the lifecycle hooks a script can implement for a custom entity. Every method has an
 * empty default, so an implementation overrides only the events it needs, and onDeath answers
 * ActionResult.PASS unless overridden.
 */
package com.github.zaltenex.blueprint.core.scripting.api;

import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.custom.entity.CustomEntitySpawnEvent;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.LivingEntity;

public interface EntityBehavior {
    default void onSpawn(LivingEntity entity, CustomEntitySpawnEvent.SpawnReason reason) {}
    default ActionResult onDeath(LivingEntity entity, DamageSource damageSource) { return ActionResult.PASS; }
    default void onUnload(LivingEntity entity) {}
    default void onLoad(LivingEntity entity) {}
}
