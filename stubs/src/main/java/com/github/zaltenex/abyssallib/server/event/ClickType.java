/*
 * Replacement of the library: the mouse button an item was used with.
 */
package com.github.zaltenex.abyssallib.server.event;

public enum ClickType {
    LEFT, RIGHT
}
