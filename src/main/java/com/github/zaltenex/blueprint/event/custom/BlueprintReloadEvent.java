/*
 * Posted after Blueprint.reload has loaded all content again and registered the new pack.
 */
package com.github.zaltenex.blueprint.event.custom;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlueprintReloadEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
