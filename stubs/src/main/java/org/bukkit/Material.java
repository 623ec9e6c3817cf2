/* Stand-in of the server API: the materials the plug-in and its examples name. */
package org.bukkit;

import java.util.Locale;

public enum Material {
    AIR, STONE, STICK, WRITTEN_BOOK, BLAZE_ROD, DIAMOND_SWORD;

    /** Matches "diamond_sword", "DIAMOND_SWORD" or "minecraft:diamond_sword"; null when none does. */
    public static Material matchMaterial(String name) {
        String plain = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "");
        for (Material material : values()) {
            if (material.name().equals(plain)) return material;
        }
        return null;
    }
}
