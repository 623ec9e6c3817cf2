/*
 * Unit tests for Blueprint's codecs. They cover the precedence, associativity and errors of the
 * expression codecs, and the defaults that fill omitted fields. They also cover how Config.value
 * treats a section that fails to decode compared with one that is absent.
 */
package com.github.zaltenex.blueprint.core.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.common.serialization.DataResult;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CodecRulesTest {

    private static double expression(String text) {
        return BlueprintCodecs.EXPR_DOUBLE.decode(text).get();
    }

    @Test
    void expressionsFollowPrecedenceAndAssociateLeft() {
        assertEquals(14, expression("2+3*4"));
        assertEquals(20, expression("(2 + 3) * 4"));
        // Left association means 8-3-2 is (8-3)-2 = 3; grouping to the right would give 8-1 = 7.
        assertEquals(3, expression("8-3-2"));
        assertEquals(2, expression("8/2/2"));
        // 7/2 is 3.5, and EXPR_INT gives 4 rather than 3, so the fraction is not truncated.
        assertEquals(4, BlueprintCodecs.EXPR_INT.decode("7/2").get());
    }

    @Test
    void powerAssociatesRightAndUnaryMinusTakesTheWholeFactor() {
        // Power groups to the right: 2^(3^2) = 2^9 = 512, whereas (2^3)^2 would be 64.
        assertEquals(512, expression("2^3^2"));
        // The minus applies to the whole power, -(2^2) = -4, not (-2)^2 = 4.
        assertEquals(-4, expression("-2^2"));
        // A unary minus is accepted in the exponent, so this is 2 to the power -1, which is 0.5.
        assertEquals(0.5, expression("2^-1"));
    }

    @Test
    void aMalformedExpressionIsAnError() {
        DataResult<Integer> result = BlueprintCodecs.EXPR_INT.decode("3+*2");
        assertFalse(result.isSuccess());
        // The position is counted from zero, so the * at index 2 is the reported character.
        assertTrue(result.error().get().contains("Failed to parse expression: Unexpected character at position 2: *"));
    }

    @Test
    void omittedFieldsTakeTheirDefaults() {
        GlyphDef glyph = BlueprintCodecs.GLYPH_DEF.decode(Map.of("file", "heart")).get();
        // Only file is given, so every other component of the record takes its default value.
        assertEquals(new GlyphDef("bitmap", "heart", 8, 8, true, "", true), glyph);
        assertEquals(List.of(), BlueprintCodecs.SOUND_DEF.decode(Map.of()).get().sounds());
    }

    @Test
    void aSectionThatFailsGivesNullWhileAMissingOneGivesTheDefault(@TempDir Path dir) throws Exception {
        Files.writeString(dir.resolve("sounds.yml"), "bad:\n  sounds: [{ name: x, volume: loud }]\n");
        Config config = new Config(dir.toFile(), "sounds");
        SoundDef fallback = new SoundDef("master", "", false, List.of());

        // bad fails to decode because volume is not a number, and value then gives null rather
        // than the fallback; the absent key below returns the very same fallback instance.
        assertNull(config.value("bad", fallback, BlueprintCodecs.SOUND_DEF).get());
        assertSame(fallback, config.value("absent", fallback, BlueprintCodecs.SOUND_DEF).get());
    }
}
