/* Stand-in of the server API: a living entity driven by goals. */
package org.bukkit.entity;

public interface Mob extends LivingEntity {
}
