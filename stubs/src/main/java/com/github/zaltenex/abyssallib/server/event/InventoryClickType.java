/*
 * Replacement of the library: how an item in an inventory was clicked.
 */
package com.github.zaltenex.abyssallib.server.event;

public enum InventoryClickType {
    LEFT, RIGHT, SHIFT_LEFT, SHIFT_RIGHT, MIDDLE, NUMBER_KEY, DROP
}
