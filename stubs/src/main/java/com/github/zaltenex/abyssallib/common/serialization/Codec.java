/*
 * Replacement of the library: a codec decodes a snakeyaml tree (Map, List, String, Number, Boolean
 * or null) into a value, giving a DataResult. Only decoding is done: nothing in the plug-in
 * encodes, so the encode functions callers pass (the second function of xmap and flatXmap, the
 * getters of forGetter, dispatch's typeOf) are accepted and never used.
 */
package com.github.zaltenex.abyssallib.common.serialization;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<T> {
    DataResult<T> decode(Object input);

    /** Tries a, then b; when both fail the error names both. */
    static <T> Codec<T> fallback(Codec<T> a, Codec<T> b) {
        return input -> {
            DataResult<T> first = a.decode(input);
            if (first.isSuccess()) return first;
            DataResult<T> second = b.decode(input);
            if (second.isSuccess()) return second;
            return DataResult.error("No alternative matched: " + first.error().get() + "; or: " + second.error().get());
        };
    }

    /** Reads key from a map and decodes the whole map with the codec chosen for its value. */
    static <K, T> Codec<T> dispatch(String key, Codec<K> keyCodec, Function<T, K> typeOf, Function<K, Codec<? extends T>> codecFor) {
        return input -> {
            if (!(input instanceof Map<?, ?> map)) return DataResult.error("Expected a map but got " + Codecs.got(input));
            if (map.get(key) == null) return DataResult.error("Missing field '" + key + "'");
            return keyCodec.decode(map.get(key)).mapError(e -> "field '" + key + "': " + e)
                    .flatMap(k -> codecFor.apply(k).decode(input).<T>map(v -> v));
        };
    }

    static <T> Codec<T> unit(T value) {
        return input -> DataResult.success(value);
    }

    static <T> Codec<T> error(String message) {
        return input -> DataResult.error(message);
    }

    /** A map in the YAML order; one failing entry fails the whole map. */
    static <K, V> Codec<Map<K, V>> map(Codec<K> keyCodec, Codec<V> valueCodec) {
        return input -> {
            if (!(input instanceof Map<?, ?> map)) return DataResult.error("Expected a map but got " + Codecs.got(input));
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                DataResult<K> k = keyCodec.decode(entry.getKey());
                if (!k.isSuccess()) return DataResult.error("key '" + entry.getKey() + "': " + k.error().get());
                DataResult<V> v = valueCodec.decode(entry.getValue());
                if (!v.isSuccess()) return DataResult.error("entry '" + entry.getKey() + "': " + v.error().get());
                out.put(k.get(), v.get());
            }
            return DataResult.success(out);
        };
    }

    /** An enum constant by name, ignoring case. */
    static <E extends Enum<E>> Codec<E> enumCodec(Class<E> type) {
        return input -> {
            if (!(input instanceof String name)) return DataResult.error("Expected a string but got " + Codecs.got(input));
            for (E constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(name)) return DataResult.success(constant);
            }
            return DataResult.error("Unknown " + type.getSimpleName() + " '" + name + "'");
        };
    }

    default Codec<List<T>> list() {
        return input -> {
            if (!(input instanceof List<?> list)) return DataResult.error("Expected a list but got " + Codecs.got(input));
            List<T> out = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                DataResult<T> element = decode(list.get(i));
                if (!element.isSuccess()) return DataResult.error("element " + i + ": " + element.error().get());
                out.add(element.get());
            }
            return DataResult.success(out);
        };
    }

    default <R> Codec<R> xmap(Function<T, R> to, Function<R, T> from) {
        return input -> Codecs.attempt(() -> decode(input).map(to));
    }

    default <R> Codec<R> flatXmap(Function<T, DataResult<R>> to, Function<R, DataResult<T>> from) {
        return input -> Codecs.attempt(() -> decode(input).flatMap(to));
    }

    /** Prefixes this codec's errors with name. */
    default Codec<T> describe(String name) {
        return input -> decode(input).mapError(e -> name + ": " + e);
    }

    /** A required field of a map. */
    default FieldCodec<T> fieldOf(String name) {
        return map -> map.containsKey(name)
                ? decode(map.get(name)).mapError(e -> "field '" + name + "': " + e)
                : DataResult.error("Missing field '" + name + "'");
    }

    /** A field whose absence or null value gives defaultValue (which may be null). */
    default FieldCodec<T> optionalFieldOf(String name, T defaultValue) {
        return map -> map.get(name) == null
                ? DataResult.success(defaultValue)
                : decode(map.get(name)).mapError(e -> "field '" + name + "': " + e);
    }

    /** One field read from a map, to be put in a RecordBuilder group. */
    @FunctionalInterface
    interface FieldCodec<T> {
        DataResult<T> decode(Map<?, ?> map);

        default <O> RecordBuilder.Field<O, T> forGetter(Class<O> owner, Function<O, T> getter) {
            return new RecordBuilder.Field<>(this);
        }
    }
}
