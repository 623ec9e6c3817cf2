/* Stand-in of the server API: what a living entity wears and holds. */
package org.bukkit.inventory;

public class EntityEquipment {
}
