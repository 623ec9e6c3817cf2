/*
 * Replacement of the library: a change applied to each point of a particle effect on a tick, such
 * as a scale, a rotation or an offset. It may change the given vector and return it.
 */
package com.github.zaltenex.abyssallib.world.particle;

import org.bukkit.util.Vector;

@FunctionalInterface
public interface Transformer {
    Vector apply(Vector vector, long tick);
}
