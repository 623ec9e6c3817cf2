/*
 * Replacement of the library: transformers that animate a particle effect over time.
 */
package com.github.zaltenex.abyssallib.world.particle.timeline;

import com.github.zaltenex.abyssallib.world.particle.Transformer;

public final class Animations {
    private Animations() {}

    /**
     * Scales each point by a factor going from min up to max and back to min over duration ticks,
     * over and over: min at tick 0, max at duration / 2.
     */
    public static Transformer breathe(double min, double max, long duration) {
        long period = Math.max(1L, duration);
        return (vector, tick) -> {
            double wave = (1 - Math.cos(2 * Math.PI * (tick % period) / period)) / 2;
            return vector.multiply(min + (max - min) * wave);
        };
    }
}
