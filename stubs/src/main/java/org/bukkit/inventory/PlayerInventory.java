/* Stand-in of the server API: a player's inventory. */
package org.bukkit.inventory;

public interface PlayerInventory {
}
