package com.github.zaltenex.blueprint.core.codec;

import java.util.List;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

/**
 * Wrapper model representing advanced tooltip behaviors attached to an Item.
 */
public record ItemTooltipDef(boolean hide, List<Component> lines, Key style) {}
