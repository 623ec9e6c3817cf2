/*
 * Replacement of the library: a command argument naming an entry of a registry by its id; an id
 * the registry does not hold parses as null.
 */
package com.github.zaltenex.abyssallib.server.command.argument;

import com.github.zaltenex.abyssallib.server.registry.Registry;
import com.mojang.brigadier.arguments.ArgumentType;

public final class RegistryEntryArgument {
    private RegistryEntryArgument() {}

    public static <T> ArgumentType<T> registryEntry(Registry<T> registry) {
        return registry::get;
    }
}
