/*
 * Checks by example how the blueprint codecs decode snakeyaml-shaped values (lists, maps, numbers,
 * strings) into colours, generators and transformers. Failures are checked by the text of the
 * DataResult error. Transformers are decoded through transformer, then applied to a vector at a
 * tick and compared with assertVector.
 */
package com.github.zaltenex.blueprint.core.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.zaltenex.abyssallib.common.serialization.DataResult;
import com.github.zaltenex.abyssallib.world.particle.Transformer;

import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class ParticleCodecsTest {

    /**
     * get throws on a failed decode, so a bad definition fails the test with the codec's error.
     */
    private static Transformer transformer(Map<String, Object> definition) {
        return ParticleCodecs.TRANSFORMER.decode(definition).get();
    }

    private static void assertVector(double x, double y, double z, Vector actual) {
        // The tolerance absorbs trigonometric rounding, as a quarter turn leaves about 6e-17 where
        // 0 is expected.
        assertEquals(x, actual.getX(), 1e-9);
        assertEquals(y, actual.getY(), 1e-9);
        assertEquals(z, actual.getZ(), 1e-9);
    }

    @Test
    void colourIsReadFromRgbOrRgbaListsOrAPackedInteger() {
        assertEquals(Color.fromRGB(255, 0, 0), BlueprintCodecs.COLOR.decode(List.of(255, 0, 0)).get());
        Color rgba = BlueprintCodecs.COLOR.decode(List.of(255, 0, 0, 128)).get();
        assertEquals(128, rgba.getAlpha());
        assertEquals(255, rgba.getRed());
        assertEquals(0x40102030, BlueprintCodecs.COLOR.decode(0x40102030).get().asARGB());

        DataResult<Color> wrongSize = BlueprintCodecs.COLOR.decode(List.of(1, 2));
        assertFalse(wrongSize.isSuccess());
        assertTrue(wrongSize.error().get().contains("Color list must have 3 or 4 integers"));
    }

    @Test
    void aReferenceThatIsNotRegisteredIsAnError() {
        // The # is not part of the reported id: it marks a registry reference.
        assertTrue(ParticleCodecs.GENERATOR.decode("#ns:none").error().get().contains("Reference not found in registry: ns:none"));
    }

    @Test
    void anUnknownGeneratorTypeIsAnError() {
        assertTrue(ParticleCodecs.GENERATOR.decode(Map.of("type", "Blob")).error().get().contains("Unknown generator type: Blob"));
    }

    @Test
    void scaleStopsAtItsEndFactor() {
        Transformer scale = transformer(Map.of("type", "scale", "start", 1, "end", 3, "duration", 20));
        // Tick 10 is halfway through 20 ticks, so the factor is 2; at tick 40 the factor stays at
        // 3 rather than reaching 5.
        assertVector(2, 0, 0, scale.apply(new Vector(1, 0, 0), 10));
        assertVector(3, 0, 0, scale.apply(new Vector(1, 0, 0), 40));
    }

    @Test
    void rotateTurnsAroundItsAxisAndAnyOtherAxisIsY() {
        // At π/2 per tick, tick 1 is a quarter turn; lowercase z still selects Z, and the unknown
        // axis w turns as Y.
        assertVector(0, 0, 1, transformer(Map.of("type", "rotate", "axis", "X", "speed", Math.PI / 2)).apply(new Vector(0, 1, 0), 1));
        assertVector(-1, 0, 0, transformer(Map.of("type", "rotate", "axis", "z", "speed", Math.PI / 2)).apply(new Vector(0, 1, 0), 1));
        assertVector(0, 0, -1, transformer(Map.of("type", "rotate", "axis", "w", "speed", Math.PI / 2)).apply(new Vector(1, 0, 0), 1));
    }
}
