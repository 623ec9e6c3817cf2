/* Stand-in of the server API: the meta of an item stack. */
package org.bukkit.inventory.meta;

public class ItemMeta {
}
