/*
 * Replacement of the library: the spawn of a custom entity; only its reasons are used here.
 */
package com.github.zaltenex.abyssallib.server.event.custom.entity;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class CustomEntitySpawnEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() { return HANDLERS; }
    public static HandlerList getHandlerList() { return HANDLERS; }

    public enum SpawnReason {
        NATURAL, SPAWNER, COMMAND, EGG, CUSTOM
    }
}
