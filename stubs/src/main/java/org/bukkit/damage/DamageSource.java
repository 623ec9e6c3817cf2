/* Stand-in of the server API: what damaged an entity. */
package org.bukkit.damage;

public interface DamageSource {
}
