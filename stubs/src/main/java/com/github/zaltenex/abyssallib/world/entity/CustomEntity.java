/*
 * Replacement of the library: a custom entity type, built on a vanilla entity type, with its
 * spawn category and natural spawn settings (null: it does not spawn naturally), and the hooks
 * the library calls over an entity's life.
 */
package com.github.zaltenex.abyssallib.world.entity;

import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.custom.entity.CustomEntitySpawnEvent;

import net.kyori.adventure.key.Key;

import org.bukkit.HeightMap;
import org.bukkit.damage.DamageSource;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CustomEntity {
    public enum SpawnPlacement {
        ON_GROUND, IN_WATER, IN_LAVA, NO_RESTRICTIONS
    }

    public record SpawnSettings(int weight, int minPack, int maxPack, int minY, int maxY, int minLight, int maxLight,
                                boolean nightOnly, boolean requireSkyAccess, SpawnPlacement placement, HeightMap heightMap) {
        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            private int weight = 1, minPack = 1, maxPack = 1, minY = -64, maxY = 320, minLight = 0, maxLight = 15;
            private boolean nightOnly, requireSkyAccess;
            private SpawnPlacement placement = SpawnPlacement.ON_GROUND;
            private HeightMap heightMap = HeightMap.MOTION_BLOCKING_NO_LEAVES;

            public Builder weight(int weight) { this.weight = weight; return this; }
            public Builder pack(int min, int max) { minPack = min; maxPack = max; return this; }
            public Builder heightRange(int min, int max) { minY = min; maxY = max; return this; }
            public Builder light(int min, int max) { minLight = min; maxLight = max; return this; }
            public Builder nightOnly() { nightOnly = true; return this; }
            public Builder requireSkyAccess() { requireSkyAccess = true; return this; }
            public Builder placement(SpawnPlacement placement) { this.placement = placement; return this; }
            public Builder heightMap(HeightMap heightMap) { this.heightMap = heightMap; return this; }

            public SpawnSettings build() {
                return new SpawnSettings(weight, minPack, maxPack, minY, maxY, minLight, maxLight, nightOnly, requireSkyAccess, placement, heightMap);
            }
        }
    }

    private final Key id;
    private final EntityType baseType;
    private final SpawnCategory category;
    private final SpawnSettings spawnSettings;

    public CustomEntity(Key id, EntityType baseType, SpawnCategory category, SpawnSettings spawnSettings) {
        this.id = id;
        this.baseType = baseType;
        this.category = category;
        this.spawnSettings = spawnSettings;
    }

    public Key getId() { return id; }
    public EntityType getBaseType() { return baseType; }
    public SpawnCategory getCategory() { return category; }
    public SpawnSettings getSpawnSettings() { return spawnSettings; }

    public String getModelId() { return null; }
    public DefaultAttributes getAttributes() { return new DefaultAttributes(); }
    public DefaultGoals getGoals() { return new DefaultGoals(); }

    public void onSpawn(LivingEntity entity, CustomEntitySpawnEvent.SpawnReason reason) {}
    public ActionResult onDeath(LivingEntity entity, DamageSource damageSource) { return ActionResult.PASS; }
    public void onLoad(LivingEntity entity) {}
    public void onUnload(LivingEntity entity) {}
}
