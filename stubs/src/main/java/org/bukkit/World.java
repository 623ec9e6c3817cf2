/*
 * Stand-in of the server API: the one world. It records every particle spawned in it and has the
 * server print each one.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class World {
    public record SpawnedParticle(Particle particle, Location location, int count, double extra, Object data) {}

    private final String name;
    private final List<SpawnedParticle> spawnedParticles = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public List<SpawnedParticle> getSpawnedParticles() { return spawnedParticles; }

    /**
     * Ignores the three offsets and accepts any data, unlike Bukkit, which spreads particles by
     * the offsets and rejects data of the wrong type.
     */
    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        spawnedParticles.add(new SpawnedParticle(particle, location.clone(), count, extra, data));
        String line = String.format(Locale.ROOT, "[World] particle %s at (%.2f, %.2f, %.2f) count %d speed %.2f",
                particle, location.getX(), location.getY(), location.getZ(), count, extra);
        if (data instanceof Particle.DustOptions dust) {
            line += String.format(Locale.ROOT, " color #%06X size %.1f", dust.getColor().asRGB(), dust.getSize());
        }
        Bukkit.getServer().print(line);
    }
}
