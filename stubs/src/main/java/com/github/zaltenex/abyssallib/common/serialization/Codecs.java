/*
 * Replacement of the library: the codecs of plain YAML values, Adventure text and keys, and item
 * data components.
 */
package com.github.zaltenex.abyssallib.common.serialization;

import com.github.zaltenex.abyssallib.world.item.component.DataComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.kyori.adventure.key.InvalidKeyException;
import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public final class Codecs {
    private Codecs() {}

    public static final Codec<String> STRING = typed(String.class, "a string");
    private static final Codec<Number> NUMBER = typed(Number.class, "a number");
    public static final Codec<Integer> INT = NUMBER.xmap(Number::intValue, i -> i);
    public static final Codec<Long> LONG = NUMBER.xmap(Number::longValue, l -> l);
    public static final Codec<Double> DOUBLE = NUMBER.xmap(Number::doubleValue, d -> d);
    public static final Codec<Float> FLOAT = NUMBER.xmap(Number::floatValue, f -> f);
    public static final Codec<Boolean> BOOLEAN = typed(Boolean.class, "a boolean");

    /** A MiniMessage string. */
    public static final Codec<Component> TEXT_COMPONENT =
            STRING.xmap(s -> MiniMessage.miniMessage().deserialize(s), c -> MiniMessage.miniMessage().serialize(c));

    /** A key such as "minecraft:stone" or "stone". */
    public static final Codec<Key> KEY = STRING.flatXmap(s -> {
        try {
            return DataResult.success(Key.key(s));
        } catch (InvalidKeyException e) {
            return DataResult.error("Invalid key '" + s + "': " + e.getMessage());
        }
    }, k -> DataResult.success(k.asString()));

    /** A map of component id to value, in the map's order; each value is kept as written. */
    public static final Codec<List<DataComponent<?>>> DATA_COMPONENT_MAP = input ->
            Codec.map(KEY, DataResult::success).decode(input).map(map -> {
                List<DataComponent<?>> components = new ArrayList<>();
                map.forEach((id, value) -> components.add(new DataComponent<>(id, value)));
                return components;
            });

    private static <T> Codec<T> typed(Class<T> type, String what) {
        return input -> type.isInstance(input)
                ? DataResult.success(type.cast(input))
                : DataResult.error("Expected " + what + " but got " + got(input));
    }

    /** How a wrong input reads in an error, e.g. "String 'loud'". */
    static String got(Object input) {
        return input == null ? "null" : input.getClass().getSimpleName() + " '" + input + "'";
    }

    /** Runs a decoding step, turning an exception thrown by caller code into an error. */
    static <T> DataResult<T> attempt(Supplier<DataResult<T>> step) {
        try {
            return step.get();
        } catch (RuntimeException e) {
            return DataResult.error(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }
}
