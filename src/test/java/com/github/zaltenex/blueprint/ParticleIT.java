package com.github.zaltenex.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Particle;
import org.bukkit.World;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ParticleIT {
    private TestServer server;

    @BeforeEach
    void start() throws Exception {
        server = new TestServer().file("ns/data/particles/fx.yml", """
                generators: { ring: { type: circle, radius: 2, points: 8 } }
                renderers: { flame: { type: standard, particle: flame } }
                transformers: { up: { type: offset, y: 1 } }
                templates:
                  ring_fx: { generator: "#ns:ring", renderer: "#ns:flame", transformers: ["#ns:up"] }
                  dust_fx: { generator: { type: sphere, radius: 1, points: 5 }, renderer: { type: dust, size: 2 }, color: [255, 0, 0] }
                """).start();
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void playsATemplateAtThePlayerEachTick() {
        List<World.SpawnedParticle> spawned = server.standIn.getServer().getWorld().getSpawnedParticles();

        assertTrue(server.run("/bp playparticle ns:ring_fx").contains("[to Steve] <green>Playing particle effect: ns:ring_fx"));
        server.run("tick 2");
        // The ring has 8 points per tick, so 2 ticks spawn 16 particles.
        assertEquals(16, spawned.size());
        for (World.SpawnedParticle particle : spawned) {
            assertEquals(Particle.FLAME, particle.particle());
            // Every particle is raised to y 65 by the up transformer's offset of 1 and lies at
            // horizontal distance 2 from x = z = 0, which is the ring's radius.
            assertEquals(65, particle.location().getY(), 1e-9);
            assertEquals(2, Math.hypot(particle.location().getX(), particle.location().getZ()), 1e-9);
        }

        spawned.clear();
        server.run("/bp playparticle ns:dust_fx");
        server.run("tick 1");
        // Only dust particles are kept, so flame particles from the earlier ring_fx, if it is
        // still playing, are not counted.
        List<World.SpawnedParticle> dusts = spawned.stream().filter(particle -> particle.particle() == Particle.DUST).toList();
        assertEquals(5, dusts.size());
        Particle.DustOptions dust = (Particle.DustOptions) dusts.get(0).data();
        // The color list [255, 0, 0] becomes an RGB color, and the dust renderer's size of 2
        // becomes the particle size.
        assertEquals(Color.fromRGB(255, 0, 0), dust.getColor());
        assertEquals(2f, dust.getSize());
    }

    @Test
    void answersAnUnknownTemplateTheConsoleAndANonOperator() {
        assertTrue(server.run("/bp playparticle ns:nope").stream().anyMatch(line -> line.startsWith("[to Steve] <red>Particle template") && line.endsWith("not found.")));
        // The command needs a player location, so the console is refused with its own message.
        assertTrue(server.run("bp playparticle ns:ring_fx").contains("[to Console] <red>Only players can execute this command."));
        server.run("deop");
        assertTrue(server.run("/bp playparticle ns:ring_fx").contains("[to Steve] <red>Unknown or incomplete command, see below for error"));
    }
}
