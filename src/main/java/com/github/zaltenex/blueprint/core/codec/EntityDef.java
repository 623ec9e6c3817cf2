package com.github.zaltenex.blueprint.core.codec;

import com.github.zaltenex.blueprint.core.entity.SpawnSettingsDef;

import java.util.Map;

/**
 * Represents the physical entity characteristics and rendering-visual relations.
 */
public record EntityDef(String modelId, String baseType, String category, SpawnSettingsDef spawnSettings, Map<String, Double> attributes, Map<String, Integer> goals) {}
