/*
 * Builds the codecs that turn particle configuration data into generator, renderer, transformer
 * and template objects. Each BASE_ codec reads a "type" string, lowercases it and picks a per-type
 * record codec whose optional fields fall back to fixed defaults, while unknown types yield an
 * error codec. GENERATOR, RENDERER and TRANSFORMER wrap those with ReferenceCodec so a "#key"
 * string can name a registry entry instead of an inline definition. TEMPLATE combines the three
 * wrapped codecs with timing and colour fields, so each static field must stay declared before the
 * fields that read it.
 */
package com.github.zaltenex.blueprint.core.codec;

import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.Codecs;
import com.github.zaltenex.abyssallib.common.serialization.RecordBuilder;
import com.github.zaltenex.abyssallib.world.particle.Generator;
import com.github.zaltenex.abyssallib.world.particle.ParticleRenderer;
import com.github.zaltenex.abyssallib.world.particle.Transformer;
import com.github.zaltenex.abyssallib.world.particle.impl.Generators;
import com.github.zaltenex.abyssallib.world.particle.impl.Renderers;
import com.github.zaltenex.abyssallib.world.particle.timeline.Animations;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.particle.ParticleTemplate;

import java.util.List;

import org.bukkit.Particle;
import org.bukkit.util.Vector;

public class ParticleCodecs {

    /**
     * The type string is lowercased before the switch, so "Circle" and "CIRCLE" both select the
     * circle codec.
     */
    public static final Codec<Generator> BASE_GENERATOR = Codec.dispatch("type", Codecs.STRING, g -> "unknown", type -> {
        return switch (type.toLowerCase()) {
            // A point needs no fields, so no record codec is built for it.
            case "point" -> Codec.unit(Generators.point());
            // Field order in each group is the argument order passed to the Generators factory,
            // e.g. circle(radius, points); omitting both gives circle(1.0, 10).
            case "circle" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("radius", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("points", 10).forGetter(Generator.class, g -> 10)
            ).apply(i, Generators::circle));
            case "sphere" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("radius", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("points", 50).forGetter(Generator.class, g -> 50)
            ).apply(i, Generators::sphere));
            case "cube" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("size", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("resolution", 5).forGetter(Generator.class, g -> 5)
            ).apply(i, Generators::cube));
            // Five values feed helix in this order; an empty entry decodes as helix(1.0, 2.0, 2,
            // 50, 0.0).
            case "helix" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("radius", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("height", 2.0).forGetter(Generator.class, g -> 2.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("turns", 2).forGetter(Generator.class, g -> 2),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("points", 50).forGetter(Generator.class, g -> 50),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("speed", 0.0).forGetter(Generator.class, g -> 0.0)
            ).apply(i, Generators::helix));
            case "pyramid" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("size", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("height", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("resolution", 5).forGetter(Generator.class, g -> 5)
            ).apply(i, Generators::pyramid));
            // Spiral takes its radius under the key max_radius, not radius as the other shapes do.
            case "spiral" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("max_radius", 1.0).forGetter(Generator.class, g -> 1.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("height", 2.0).forGetter(Generator.class, g -> 2.0),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("points", 50).forGetter(Generator.class, g -> 50),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("speed", 0.0).forGetter(Generator.class, g -> 0.0)
            ).apply(i, Generators::spiral));
            // The message quotes the type as written, before lowercasing.
            default -> Codec.error("Unknown generator type: " + type);
        };
    });

    /**
     * Lets a "#name" string pick a generator from BlueprintRegistries.GENERATORS instead of
     * defining one inline.
     */
    public static final Codec<Generator> GENERATOR = ReferenceCodec.referenceable(BASE_GENERATOR, BlueprintRegistries.GENERATORS::get);

    public static final Codec<ParticleRenderer> BASE_RENDERER = Codec.dispatch("type", Codecs.STRING, r -> "unknown", type -> {
        return switch (type.toLowerCase()) {
            // The particle field is required, while count and speed default to 1 and 0.0; the
            // fourth constructor argument is always null here.
            case "standard" -> RecordBuilder.create(i -> i.group(
                    Codec.enumCodec(Particle.class).fieldOf("particle").forGetter(ParticleRenderer.class, r -> Particle.HAPPY_VILLAGER),
                    BlueprintCodecs.EXPR_INT.optionalFieldOf("count", 1).forGetter(ParticleRenderer.class, r -> 1),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("speed", 0.0).forGetter(ParticleRenderer.class, r -> 0.0)
            ).apply(i, (p, c, s) -> new Renderers.Standard(p, c, s, null)));
            // Size is read with plain Codecs.FLOAT rather than an EXPR_ codec and defaults to
            // 1.0f.
            case "dust" -> RecordBuilder.create(i -> i.group(
                    Codecs.FLOAT.optionalFieldOf("size", 1.0f).forGetter(ParticleRenderer.class, r -> 1.0f)
            ).apply(i, Renderers.DustRenderer::new));
            default -> Codec.error("Unknown renderer type: " + type);
        };
    });

    public static final Codec<ParticleRenderer> RENDERER = ReferenceCodec.referenceable(BASE_RENDERER, BlueprintRegistries.RENDERERS::get);

    public static final Codec<Transformer> BASE_TRANSFORMER = Codec.dispatch("type", Codecs.STRING, t -> "unknown", type -> {
        return switch (type.toLowerCase()) {
            // All three fields are required; the lambda below closes over them and runs once per
            // vector per tick.
            case "scale" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.fieldOf("start").forGetter(Transformer.class, t -> 1.0),
                    BlueprintCodecs.EXPR_DOUBLE.fieldOf("end").forGetter(Transformer.class, t -> 1.0),
                    BlueprintCodecs.EXPR_LONG.fieldOf("duration").forGetter(Transformer.class, t -> 20L)
            ).apply(i, (start, end, dur) -> (v, tick) -> {
                // Progress is clamped to 1 and the divisor to at least 1: with start 1, end 3,
                // duration 20, tick 10 gives factor 2, tick 40 gives 3, and duration 0 jumps
                // straight to end from tick 1.
                double progress = Math.min(1.0, (double) tick / Math.max(1L, dur));
                // Bukkit's Vector.multiply scales the given vector and returns it, so this
                // transformer changes its input in place.
                return v.multiply(start + (end - start) * progress);
            }));
            // Offset adds the same vector on every tick, unlike translate below, whose shift grows
            // with the tick.
            case "offset" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("x", 0.0).forGetter(Transformer.class, t -> 0.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("y", 0.0).forGetter(Transformer.class, t -> 0.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("z", 0.0).forGetter(Transformer.class, t -> 0.0)
            ).apply(i, (x, y, z) -> (v, tick) -> v.add(new Vector(x, y, z))));
            case "breathe" -> RecordBuilder.create(i -> i.group(
                            BlueprintCodecs.EXPR_DOUBLE.fieldOf("min").forGetter(Transformer.class, t -> 1.0),
                            BlueprintCodecs.EXPR_DOUBLE.fieldOf("max").forGetter(Transformer.class, t -> 2.0),
                            BlueprintCodecs.EXPR_LONG.fieldOf("duration").forGetter(Transformer.class, t -> 40L)
                    ).apply(i, Animations::breathe));
            // Both axis and speed are required; the axis is matched case-insensitively when the
            // transformer runs.
            case "rotate" -> RecordBuilder.create(i -> i.group(
                    Codecs.STRING.fieldOf("axis").forGetter(Transformer.class, t -> "y"),
                    BlueprintCodecs.EXPR_DOUBLE.fieldOf("speed").forGetter(Transformer.class, t -> 0.1)
            ).apply(i, (axis, speed) -> (v, tick) -> {
                // Bukkit's rotation methods take radians, so speed 0.1 at tick 20 turns the vector
                // by 2 radians.
                double angle = tick * speed;
                return switch (axis.toLowerCase()) {
                    case "x" -> v.rotateAroundX(angle);
                    case "z" -> v.rotateAroundZ(angle);
                    // Any axis other than x or z, including an unrecognised one, rotates around Y.
                    default -> v.rotateAroundY(angle);
                };
            }));
            // The offset is multiplied by the tick, so x 0.05 moves a point 1.0 along X by tick
            // 20.
            case "translate" -> RecordBuilder.create(i -> i.group(
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("x", 0.0).forGetter(Transformer.class, t -> 0.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("y", 0.0).forGetter(Transformer.class, t -> 0.0),
                    BlueprintCodecs.EXPR_DOUBLE.optionalFieldOf("z", 0.0).forGetter(Transformer.class, t -> 0.0)
            ).apply(i, (x, y, z) -> (v, tick) -> v.add(new Vector(x * tick, y * tick, z * tick))));
            default -> Codec.error("Unknown transformer type: " + type);
        };
    });

    public static final Codec<Transformer> TRANSFORMER = ReferenceCodec.referenceable(BASE_TRANSFORMER, BlueprintRegistries.TRANSFORMERS::get);

    /**
     * Group entries must stay in the order of ParticleTemplate's constructor parameters. Generator
     * and renderer are required, each either inline or "#key". Omitted fields become no
     * transformers, a null colour, interval 1, duration -1 and smooth false.
     */
    public static final Codec<ParticleTemplate> TEMPLATE = RecordBuilder.create(instance -> instance.group(
            GENERATOR.fieldOf("generator").forGetter(ParticleTemplate.class, ParticleTemplate::generator),
            RENDERER.fieldOf("renderer").forGetter(ParticleTemplate.class, ParticleTemplate::renderer),
            TRANSFORMER.list().optionalFieldOf("transformers", List.of()).forGetter(ParticleTemplate.class, ParticleTemplate::transformers),
            BlueprintCodecs.COLOR.optionalFieldOf("color", null).forGetter(ParticleTemplate.class, ParticleTemplate::color),
            BlueprintCodecs.EXPR_LONG.optionalFieldOf("interval", 1L).forGetter(ParticleTemplate.class, ParticleTemplate::interval),
            BlueprintCodecs.EXPR_LONG.optionalFieldOf("duration", -1L).forGetter(ParticleTemplate.class, ParticleTemplate::duration),
            Codecs.BOOLEAN.optionalFieldOf("smooth", false).forGetter(ParticleTemplate.class, ParticleTemplate::smooth)
    ).apply(instance, ParticleTemplate::new)).describe("ParticleTemplate");
}
