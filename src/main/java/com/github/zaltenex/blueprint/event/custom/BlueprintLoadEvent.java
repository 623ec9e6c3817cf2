/*
 * Posted once Blueprint has enabled: all content is loaded, the pack registered and the command
 * and chat listener in place.
 */
package com.github.zaltenex.blueprint.event.custom;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class BlueprintLoadEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
