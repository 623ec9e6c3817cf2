/*
 * Replacement of the library: the particle renderers, a plain particle with a count, speed and
 * data, and coloured dust.
 */
package com.github.zaltenex.abyssallib.world.particle.impl;

import com.github.zaltenex.abyssallib.world.particle.ParticleRenderer;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;

public final class Renderers {
    private Renderers() {}

    /** Spawns the particle with no offsets, the speed as the extra value, and the data as given. */
    public static class Standard implements ParticleRenderer {
        private final Particle particle;
        private final int count;
        private final double speed;
        private final Object data;

        public Standard(Particle particle, int count, double speed, Object data) {
            this.particle = particle;
            this.count = count;
            this.speed = speed;
            this.data = data;
        }

        @Override
        public void render(Location at, Color color) {
            at.getWorld().spawnParticle(particle, at, count, 0, 0, 0, speed, data);
        }
    }

    /** Spawns one dust particle in the effect's colour, white when it has none. */
    public static class DustRenderer implements ParticleRenderer {
        private final float size;

        public DustRenderer(float size) {
            this.size = size;
        }

        @Override
        public void render(Location at, Color color) {
            Particle.DustOptions options = new Particle.DustOptions(color != null ? color : Color.WHITE, size);
            at.getWorld().spawnParticle(Particle.DUST, at, 1, 0, 0, 0, 0, options);
        }
    }
}
