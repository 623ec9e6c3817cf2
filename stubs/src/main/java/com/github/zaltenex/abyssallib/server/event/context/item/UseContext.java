/*
 * Replacement of the library: an item used on a block.
 */
package com.github.zaltenex.abyssallib.server.event.context.item;

import org.bukkit.block.Block;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;

public record UseContext(LivingEntity source, Block target, EquipmentSlot hand) {
}
