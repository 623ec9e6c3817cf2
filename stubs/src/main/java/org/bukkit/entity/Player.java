/* Stand-in of the server API: a connected player. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity {
    void openBook(ItemStack book);
}
