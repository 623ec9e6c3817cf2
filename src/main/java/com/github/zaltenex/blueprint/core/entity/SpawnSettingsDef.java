/*
 * Plain spawn-rule data that ScriptedCustomEntity converts into library spawn settings; placement
 * and heightMap hold enum names.
 */
package com.github.zaltenex.blueprint.core.entity;

public record SpawnSettingsDef(
    int weight,
    int minPack,
    int maxPack,
    int minY,
    int maxY,
    int minLight,
    int maxLight,
    boolean requireSkyDarkness,
    boolean requireSkyAccess,
    String placement,
    String heightMap
) {
}
