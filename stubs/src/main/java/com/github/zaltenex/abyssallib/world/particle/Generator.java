/*
 * Replacement of the library: the shape of a particle effect, as the points to show on one tick,
 * relative to the effect's origin.
 */
package com.github.zaltenex.abyssallib.world.particle;

import java.util.List;

import org.bukkit.util.Vector;

@FunctionalInterface
public interface Generator {
    /** Fresh vectors on every call; the caller may change them. */
    List<Vector> generate(long tick);
}
