/*
 * Stand-in of the server API: the server's registries by key. Only ATTRIBUTE is held.
 */
package org.bukkit;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.bukkit.attribute.Attribute;

public interface Registry<T> {
    Registry<Attribute> ATTRIBUTE = Arrays.stream(Attribute.values())
            .collect(Collectors.toMap(Attribute::getKey, Function.identity()))::get;

    T get(NamespacedKey key);
}
