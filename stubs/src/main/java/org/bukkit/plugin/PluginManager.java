/*
 * Stand-in of the server API: the event part of the plugin manager. Handlers are called in
 * priority order, and in registration order within one priority.
 */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;

public class PluginManager {
    private record Handler(Class<? extends Event> type, EventPriority priority, Consumer<Event> executor) {}

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvent(Class<? extends Event> type, EventPriority priority, Consumer<Event> executor) {
        handlers.add(new Handler(type, priority, executor));
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void callEvent(Event event) {
        for (Handler handler : List.copyOf(handlers)) {
            if (handler.type().isInstance(event)) handler.executor().accept(event);
        }
    }
}
