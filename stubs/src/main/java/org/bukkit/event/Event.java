/* Stand-in of the server API: the base of every event the server's plugin manager fires. */
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
