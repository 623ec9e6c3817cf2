/*
 * Stand-in of the server API: vanilla entity attributes, each under its minecraft: key.
 */
package org.bukkit.attribute;

import java.util.Locale;

import org.bukkit.NamespacedKey;

public enum Attribute {
    MAX_HEALTH, MOVEMENT_SPEED, ATTACK_DAMAGE, ATTACK_KNOCKBACK, ARMOR, ARMOR_TOUGHNESS,
    FOLLOW_RANGE, KNOCKBACK_RESISTANCE, SCALE;

    public NamespacedKey getKey() {
        return new NamespacedKey("minecraft", name().toLowerCase(Locale.ROOT));
    }
}
