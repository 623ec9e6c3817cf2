/* Stand-in of the server API: the entity types the plug-in and its examples name. */
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, SKELETON
}
