/*
 * Replacement of the library: the spawn of a custom entity; only its reasons are used here.
 */
package com.github.zaltenex.abyssallib.server.event.custom.entity;

import org.bukkit.event.Event;

public class CustomEntitySpawnEvent extends Event {
    public enum SpawnReason {
        NATURAL, SPAWNER, COMMAND, EGG, CUSTOM
    }
}
