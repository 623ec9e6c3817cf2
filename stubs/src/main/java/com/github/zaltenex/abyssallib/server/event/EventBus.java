/*
 * Replacement of the library: register hooks each @SubscribeEvent method of a listener into the
 * server's events at its priority; post fires an event through the server.
 */
package com.github.zaltenex.abyssallib.server.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.plugin.java.JavaPlugin;

public class EventBus {
    private final JavaPlugin plugin;

    public EventBus(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void register(Object listener) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            SubscribeEvent subscription = method.getAnnotation(SubscribeEvent.class);
            if (subscription == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) continue;
            method.setAccessible(true);
            Bukkit.getServer().getPluginManager().registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), subscription.priority(), event -> {
                try {
                    method.invoke(listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Throwable cause = e instanceof InvocationTargetException ite ? ite.getCause() : e;
                    plugin.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + listener.getClass().getName(), cause);
                }
            });
        }
    }

    public static void post(Event event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
    }
}
