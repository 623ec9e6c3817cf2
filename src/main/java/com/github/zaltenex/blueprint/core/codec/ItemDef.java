package com.github.zaltenex.blueprint.core.codec;

import com.github.zaltenex.abyssallib.world.item.component.DataComponent;

import java.util.List;

/**
 * Represents an item definition including base material and component properties.
 */
public record ItemDef(String material, boolean hidden, ItemTooltipDef tooltip, List<DataComponent<?>> components) {}
