/*
 * Describes one sound variant: name, volume, pitch, weight, streaming, attenuation, preload, type.
 */
package com.github.zaltenex.blueprint.core.codec;

public record SoundVariantDef(
        String name,
        float volume,
        float pitch,
        int weight,
        boolean stream,
        int attenuationDistance,
        boolean preload,
        String type
) {}
