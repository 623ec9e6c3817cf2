/*
 * Replacement of the library: one YAML file, dir/name.yml, whose values are decoded through
 * codecs. A file that is missing or not valid YAML is logged and reads as empty.
 */
package com.github.zaltenex.abyssallib.common.config;

import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.DataResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class Config {
    private static final Logger LOGGER = Logger.getLogger("Config");

    private final File file;
    private final Object root;

    public Config(File dir, String name) {
        this.file = new File(dir, name + ".yml");
        this.root = load(file);
    }

    private static Object load(File file) {
        if (!file.isFile()) {
            LOGGER.warning("Config file " + file + " does not exist");
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return new Yaml().load(reader);
        } catch (Exception e) {
            LOGGER.warning("Cannot read config file " + file + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Decodes the value at path ("" for the whole file; an exact top-level key first, then a
     * dot-separated nested path). Missing or null gives defaultValue; a failed decode gives null
     * and logs the codec's error.
     */
    public <T> Value<T> value(String path, T defaultValue, Codec<T> codec) {
        Object raw = path.isEmpty() ? root : find(path);
        if (raw == null) return new Value<>(defaultValue);
        DataResult<T> result = codec.decode(raw);
        if (result.isSuccess()) return new Value<>(result.get());
        LOGGER.warning("Cannot decode " + (path.isEmpty() ? "the whole file" : "'" + path + "'") + " of " + file + ": "
                + result.error().get());
        return new Value<>(null);
    }

    private Object find(String path) {
        Object top = root instanceof Map<?, ?> map ? child(map, path) : null;
        if (top != null) return top;
        Object current = root;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map<?, ?> map)) return null;
            current = child(map, part);
        }
        return current;
    }

    /** The value under key, matching keys by their text as YAML keys such as 1 or true are not strings. */
    private static Object child(Map<?, ?> map, String key) {
        if (map.containsKey(key)) return map.get(key);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (String.valueOf(entry.getKey()).equals(key)) return entry.getValue();
        }
        return null;
    }

    /** A value decoded once, when it was asked for. */
    public static final class Value<T> {
        private final T value;

        private Value(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
