/*
 * Replacement of the library: the library's global registries of custom content.
 */
package com.github.zaltenex.abyssallib.server.registry;

import com.github.zaltenex.abyssallib.world.data.attribute.CustomAttribute;
import com.github.zaltenex.abyssallib.world.entity.CustomEntity;
import com.github.zaltenex.abyssallib.world.item.Item;

public final class Registries {
    public static final Registry<CustomEntity> ENTITIES = new Registry<>();
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<CustomAttribute> ATTRIBUTES = new Registry<>();

    private Registries() {}
}
