/*
 * Replacement of the library: one data component of an item, its id and its value as written.
 */
package com.github.zaltenex.abyssallib.world.item.component;

import net.kyori.adventure.key.Key;

public record DataComponent<T>(Key type, T value) {
}
