/*
 * Posted after Blueprint.reload has loaded all content again and registered the new pack.
 */
package com.github.zaltenex.blueprint.event.custom;

import org.bukkit.event.Event;

public class BlueprintReloadEvent extends Event {
}
