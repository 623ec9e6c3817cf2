/*
 * Replacement of the library: the base attribute values a custom entity spawns with.
 */
package com.github.zaltenex.abyssallib.world.entity;

import com.github.zaltenex.abyssallib.world.data.attribute.CustomAttribute;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.attribute.Attribute;

public class DefaultAttributes {
    private final Map<Attribute, Double> vanilla = new LinkedHashMap<>();
    private final Map<CustomAttribute, Double> custom = new LinkedHashMap<>();

    public DefaultAttributes set(Attribute attribute, double value) {
        vanilla.put(attribute, value);
        return this;
    }

    public DefaultAttributes set(CustomAttribute attribute, double value) {
        custom.put(attribute, value);
        return this;
    }

    public Map<Attribute, Double> getVanilla() { return vanilla; }
    public Map<CustomAttribute, Double> getCustom() { return custom; }
}
