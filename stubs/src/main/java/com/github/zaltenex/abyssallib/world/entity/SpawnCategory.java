/*
 * Replacement of the library: the spawn category an entity counts toward.
 */
package com.github.zaltenex.abyssallib.world.entity;

public enum SpawnCategory {
    MONSTER, CREATURE, AMBIENT, AXOLOTLS, UNDERGROUND_WATER_CREATURE, WATER_CREATURE, WATER_AMBIENT, MISC
}
