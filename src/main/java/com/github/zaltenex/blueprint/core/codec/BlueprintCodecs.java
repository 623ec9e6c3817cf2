/*
 * Defines the shared codecs that decode font glyph and sound definitions from configuration data.
 * Numeric fields go through expression codecs. Each one pairs a plain number codec with a string
 * codec by way of Codec.fallback, so a field can hold either a literal or an expression string.
 * GLYPH_DEF and SOUND_VARIANT_DEF build on EXPR_INT, and SOUND_DEF nests SOUND_VARIANT_DEF as a
 * list. EXPR_INT and EXPR_DOUBLE are also reused by other codec classes.
 */
package com.github.zaltenex.blueprint.core.codec;

import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.Codecs;
import com.github.zaltenex.abyssallib.common.serialization.DataResult;
import com.github.zaltenex.abyssallib.common.serialization.RecordBuilder;
import com.github.zaltenex.blueprint.core.util.MathUtils;

import java.util.List;

import org.bukkit.Color;

/**
 * Provides Codecs specifically for Blueprint meta-data elements like Glyphs and Sounds.
 */
public class BlueprintCodecs {
    /**
     * Parses strings into mathematical expressions for floating point numbers.
     */
    public static final Codec<Double> EXPR_DOUBLE = Codec.fallback(
            Codecs.DOUBLE,
            Codecs.STRING.flatXmap(str -> {
                // The try block keeps a malformed or failing expression from throwing out of
                // decoding. The failure becomes a DataResult that the caller can inspect.
                try {
                    // The string is parsed and then evaluated right away against
                    // MathUtils.ExpressionContext.empty(), and the resulting double is the decoded
                    // value. Encoding runs the other way through String.valueOf, so a decoded
                    // expression is written back as its computed number, not as the original text.
                    return DataResult.success(MathUtils.ExpressionParser.parse(str).evaluate(MathUtils.ExpressionContext.empty()));
                } catch (Exception e) {
                    // Catching Exception covers both parse and evaluation errors. The exception
                    // message is kept in the error text so the bad expression can be traced.
                    return DataResult.error("Failed to parse expression: " + e.getMessage());
                }
            }, d -> DataResult.success(String.valueOf(d)))
    ).describe("ExpressionDouble");

    /**
     * Parses strings into mathematical expressions for integers.
     */
    public static final Codec<Integer> EXPR_INT = Codec.fallback(
            Codecs.INT,
            Codecs.STRING.flatXmap(str -> {
                try {
                    // Math.round on a double returns a long, so the cast narrows it to int. Halves
                    // round upward: "7/2" evaluates to 3.5 and becomes 4, and -2.5 becomes -2.
                    return DataResult.success((int) Math.round(MathUtils.ExpressionParser.parse(str).evaluate(MathUtils.ExpressionContext.empty())));
                } catch (Exception e) {
                    // This is the same error path as the double codec, so a failure is reported
                    // instead of thrown.
                    return DataResult.error("Failed to parse expression: " + e.getMessage());
                }
            }, i -> DataResult.success(String.valueOf(i)))
    ).describe("ExpressionInt");

    /**
     * Parses strings into mathematical expressions for long integers.
     */
    public static final Codec<Long> EXPR_LONG = Codec.fallback(
            Codecs.LONG,
            Codecs.STRING.flatXmap(str -> {
                try {
                    // Math.round(double) already returns a long, so no cast is needed here. "10/4"
                    // gives 2.5, which rounds to 3.
                    return DataResult.success(Math.round(MathUtils.ExpressionParser.parse(str).evaluate(MathUtils.ExpressionContext.empty())));
                } catch (Exception e) {
                    // As with the other expression codecs, any exception becomes an error result
                    // carrying its message.
                    return DataResult.error("Failed to parse expression: " + e.getMessage());
                }
            }, l -> DataResult.success(String.valueOf(l)))
    ).describe("ExpressionLong");

    /**
     * Decodes a Bukkit Color from an RGB or ARGB list of integers, or from a single packed ARGB integer.
     */
    public static final Codec<Color> COLOR = Codec.fallback(
            Codecs.INT.list().flatXmap(
                    list -> {
                        // A three-element list is read as [r, g, b] and passed to Color.fromRGB,
                        // so the caller supplies no alpha.
                        if (list.size() == 3) return DataResult.success(Color.fromRGB(list.get(0), list.get(1), list.get(2)));
                        // The list order is [r, g, b, a], but Color.fromARGB takes alpha first, so
                        // index 3 moves to the front. For example, [255, 0, 0, 128] gives alpha
                        // 128 and red 255. The encoder always writes four elements including
                        // alpha, so a round trip goes through this branch.
                        if (list.size() == 4) return DataResult.success(Color.fromARGB(list.get(3), list.get(0), list.get(1), list.get(2)));
                        // Any other size, including an empty list, is rejected with an error
                        // result.
                        return DataResult.error("Color list must have 3 or 4 integers: [r, g, b] or [r, g, b, a].");
                    },
                    c -> DataResult.success(List.of(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()))
            ),
            Codecs.INT.xmap(Color::fromARGB, Color::asARGB)
    ).describe("Color");

    /**
     * Codec for character mapping glyph definitions.
     */
    public static final Codec<GlyphDef> GLYPH_DEF = RecordBuilder.create(instance -> instance.group(
            Codecs.STRING.optionalFieldOf("type", "bitmap").forGetter(GlyphDef.class, GlyphDef::type),
            Codecs.STRING.fieldOf("file").forGetter(GlyphDef.class, GlyphDef::file),
            EXPR_INT.optionalFieldOf("height", 8).forGetter(GlyphDef.class, GlyphDef::height),
            EXPR_INT.optionalFieldOf("ascent", 8).forGetter(GlyphDef.class, GlyphDef::ascent),
            Codecs.BOOLEAN.optionalFieldOf("allow_in_chat", true).forGetter(GlyphDef.class, GlyphDef::allowInChat),
            Codecs.STRING.optionalFieldOf("chat_use_permission", "").forGetter(GlyphDef.class, GlyphDef::chatPermission),
            Codecs.BOOLEAN.optionalFieldOf("show_in_dictionary", true).forGetter(GlyphDef.class, GlyphDef::showInDictionary)
    ).apply(instance, GlyphDef::new)).describe("GlyphDef");

    /**
     * Codec for a single sound variant entry.
     */
    public static final Codec<SoundVariantDef> SOUND_VARIANT_DEF = RecordBuilder.create(instance -> instance.group(
            Codecs.STRING.fieldOf("name").forGetter(SoundVariantDef.class, SoundVariantDef::name),
            Codecs.FLOAT.optionalFieldOf("volume", 1f).forGetter(SoundVariantDef.class, SoundVariantDef::volume),
            Codecs.FLOAT.optionalFieldOf("pitch", 1f).forGetter(SoundVariantDef.class, SoundVariantDef::pitch),
            EXPR_INT.optionalFieldOf("weight", 1).forGetter(SoundVariantDef.class, SoundVariantDef::weight),
            Codecs.BOOLEAN.optionalFieldOf("stream", false).forGetter(SoundVariantDef.class, SoundVariantDef::stream),
            EXPR_INT.optionalFieldOf("attenuation_distance", 16).forGetter(SoundVariantDef.class, SoundVariantDef::attenuationDistance),
            Codecs.BOOLEAN.optionalFieldOf("preload", false).forGetter(SoundVariantDef.class, SoundVariantDef::preload),
            Codecs.STRING.optionalFieldOf("type", "file").forGetter(SoundVariantDef.class, SoundVariantDef::type)
    ).apply(instance, SoundVariantDef::new)).describe("SoundVariantDef");

    /**
     * Codec representing a sound ID mappings for categories, subtitles, and variations.
     */
    public static final Codec<SoundDef> SOUND_DEF = RecordBuilder.create(instance -> instance.group(
            Codecs.STRING.optionalFieldOf("category", "master").forGetter(SoundDef.class, SoundDef::category),
            Codecs.STRING.optionalFieldOf("subtitle", "").forGetter(SoundDef.class, SoundDef::subtitle),
            Codecs.BOOLEAN.optionalFieldOf("replace", false).forGetter(SoundDef.class, SoundDef::replace),
            SOUND_VARIANT_DEF.list().optionalFieldOf("sounds", List.of()).forGetter(SoundDef.class, SoundDef::sounds)
    ).apply(instance, SoundDef::new)).describe("SoundDef");
}
