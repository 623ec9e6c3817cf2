/*
 * Posted once Blueprint has enabled: all content is loaded, the pack registered and the command
 * and chat listener in place.
 */
package com.github.zaltenex.blueprint.event.custom;

import org.bukkit.event.Event;

public class BlueprintLoadEvent extends Event {
}
