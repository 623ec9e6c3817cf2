/*
 * Replacement of the library: factories gathered by name for one namespace and target registry.
 * apply builds each entry with its key namespace:name into the target; unload takes out again
 * what apply put in. An entry whose factory fails is logged and left out.
 */
package com.github.zaltenex.abyssallib.server.registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.logging.Logger;

import net.kyori.adventure.key.Key;

public class DeferredRegistry<T> {
    private final Registry<T> target;
    private final String namespace;
    private final Map<String, Function<Key, ? extends T>> factories = new LinkedHashMap<>();
    private final List<String> applied = new ArrayList<>();

    private DeferredRegistry(Registry<T> target, String namespace) {
        this.target = target;
        this.namespace = namespace;
    }

    public static <T> DeferredRegistry<T> create(Registry<T> target, String namespace) {
        return new DeferredRegistry<>(target, namespace);
    }

    public void register(String name, Function<Key, ? extends T> factory) {
        factories.put(name, factory);
    }

    public void apply() {
        factories.forEach((name, factory) -> {
            try {
                Key key = Key.key(namespace, name);
                target.register(key.asString(), factory.apply(key));
                applied.add(key.asString());
            } catch (RuntimeException e) {
                Logger.getLogger("Registry").warning("Cannot register " + namespace + ":" + name + ": " + e);
            }
        });
    }

    public void unload() {
        applied.forEach(target::unregister);
        applied.clear();
    }
}
