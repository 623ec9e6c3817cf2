/*
 * Replacement of the library: an attribute a plug-in adds beside the vanilla ones.
 */
package com.github.zaltenex.abyssallib.world.data.attribute;

import net.kyori.adventure.key.Key;

public record CustomAttribute(Key id, double defaultValue) {
}
