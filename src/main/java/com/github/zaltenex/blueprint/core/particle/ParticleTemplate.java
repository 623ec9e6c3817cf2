/*
 * A reusable particle effect description. build creates a fresh Particles instance at a given
 * origin from the stored shape, renderer, timing and smoothing. Transformers and colour are
 * optional and applied only when present.
 */
package com.github.zaltenex.blueprint.core.particle;

import com.github.zaltenex.abyssallib.world.particle.Generator;
import com.github.zaltenex.abyssallib.world.particle.ParticleRenderer;
import com.github.zaltenex.abyssallib.world.particle.Particles;
import com.github.zaltenex.abyssallib.world.particle.Transformer;

import java.util.List;

import org.bukkit.Color;
import org.bukkit.Location;

public record ParticleTemplate(
        Generator generator, ParticleRenderer renderer, List<Transformer> transformers, Color color, long interval, long duration, boolean smooth
) {
    public Particles build(Location origin) {
        Particles.Builder builder = Particles.builder()
                .origin(origin)
                .shape(generator)
                .render(renderer)
                .interval(interval)
                .duration(duration)
                .smooth(smooth);

        // Transformers are added in list order, which the builder receives as given.
        if (transformers != null) transformers.forEach(builder::transform);
        if (color != null) builder.color(color);
        
        return builder.build();
    }
}
