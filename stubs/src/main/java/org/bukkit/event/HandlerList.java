/* Stand-in of the server API: the handlers of one event class; each event class holds one in a static field. */
package org.bukkit.event;

public class HandlerList {
}
