/*
 * Replacement of the library: a particle effect at an origin, made with builder() and run with
 * start(). Every interval ticks it asks the generator for the points of the current tick, passes
 * each through the transformers in order and renders it at origin + point, until the duration has
 * passed (duration -1: until the server cancels the task).
 */
package com.github.zaltenex.abyssallib.world.particle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

public final class Particles {
    private final Location origin;
    private final Generator shape;
    private final ParticleRenderer renderer;
    private final List<Transformer> transformers;
    private final Color color;
    private final long interval;
    private final long duration;

    private Particles(Builder builder) {
        this.origin = Objects.requireNonNull(builder.origin, "origin").clone();
        this.shape = Objects.requireNonNull(builder.shape, "shape");
        this.renderer = Objects.requireNonNull(builder.renderer, "renderer");
        this.transformers = List.copyOf(builder.transformers);
        this.color = builder.color;
        this.interval = Math.max(1L, builder.interval);
        this.duration = builder.duration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Schedules the effect; its first run is on the next server tick, at effect tick 0. */
    public void start() {
        BukkitTask[] task = new BukkitTask[1];
        long[] tick = {0L};
        task[0] = Bukkit.getServer().getScheduler().runTaskTimer(() -> {
            if (duration >= 0 && tick[0] >= duration) {
                task[0].cancel();
                return;
            }
            renderTick(tick[0]);
            tick[0] += interval;
        }, 0L, interval);
    }

    private void renderTick(long tick) {
        for (Vector point : shape.generate(tick)) {
            Vector moved = point.clone();
            for (Transformer transformer : transformers) moved = transformer.apply(moved, tick);
            renderer.render(origin.clone().add(moved), color);
        }
    }

    public static final class Builder {
        private Location origin;
        private Generator shape;
        private ParticleRenderer renderer;
        private final List<Transformer> transformers = new ArrayList<>();
        private Color color;
        private long interval = 1L;
        private long duration = -1L;

        private Builder() {}

        public Builder origin(Location origin) { this.origin = origin; return this; }
        public Builder shape(Generator shape) { this.shape = shape; return this; }
        public Builder render(ParticleRenderer renderer) { this.renderer = renderer; return this; }
        public Builder interval(long interval) { this.interval = interval; return this; }
        public Builder duration(long duration) { this.duration = duration; return this; }

        /** Accepted for the callers' sake; it has no effect in this replacement. */
        public Builder smooth(boolean smooth) { return this; }

        /** Adds a transformer after those already added. */
        public Builder transform(Transformer transformer) { transformers.add(transformer); return this; }

        public Builder color(Color color) { this.color = color; return this; }

        public Particles build() { return new Particles(this); }
    }
}
