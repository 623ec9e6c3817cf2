/*
 * Replacement of the library: entries by string id, in the order they were registered.
 */
package com.github.zaltenex.abyssallib.server.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Registry<T> {
    private final Map<String, T> entries = new LinkedHashMap<>();

    /** A second entry under the same id replaces the first. */
    public void register(String id, T value) {
        entries.put(id, value);
    }

    public T get(String id) {
        return entries.get(id);
    }

    public Map<String, T> getAll() {
        return Collections.unmodifiableMap(entries);
    }

    /** The id the value is registered under, or null. */
    public String getId(T value) {
        for (Map.Entry<String, T> entry : entries.entrySet()) {
            if (Objects.equals(entry.getValue(), value)) return entry.getKey();
        }
        return null;
    }

    public void unregister(String id) {
        entries.remove(id);
    }

    public void clear() {
        entries.clear();
    }
}
