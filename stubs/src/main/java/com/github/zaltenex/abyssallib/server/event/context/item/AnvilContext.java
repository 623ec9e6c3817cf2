/*
 * Replacement of the library: an item put in an anvil.
 */
package com.github.zaltenex.abyssallib.server.event.context.item;

import org.bukkit.entity.Player;

public record AnvilContext(Player player) {
}
