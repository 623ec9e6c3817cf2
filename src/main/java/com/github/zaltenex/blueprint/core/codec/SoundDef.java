/*
 * Groups a sound's category, subtitle, replace flag and variant list.
 */
package com.github.zaltenex.blueprint.core.codec;

import java.util.List;

public record SoundDef(
        String category,
        String subtitle,
        boolean replace,
        List<SoundVariantDef> sounds
) {}
