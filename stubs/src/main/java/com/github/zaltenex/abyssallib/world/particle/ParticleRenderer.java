/*
 * Replacement of the library: how one point of a particle effect is shown in the world.
 */
package com.github.zaltenex.abyssallib.world.particle;

import org.bukkit.Color;
import org.bukkit.Location;

@FunctionalInterface
public interface ParticleRenderer {
    /** Shows one point at the location; color is the effect's colour, or null when it has none. */
    void render(Location at, Color color);
}
