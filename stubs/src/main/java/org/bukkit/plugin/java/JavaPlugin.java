/*
 * Stand-in of the server API: the base of a plug-in's main class. The stand-in server creates the
 * main class, calls init and then onEnable; getPlugin finds the enabled instance of a class.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import net.kyori.adventure.text.logger.slf4j.ComponentLogger;

public abstract class JavaPlugin {
    private static final Map<Class<?>, JavaPlugin> PLUGINS = new ConcurrentHashMap<>();

    private String name;
    private File dataFolder;

    public final void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
        PLUGINS.put(getClass(), this);
    }

    public void onEnable() {}

    public void onDisable() {}

    public String getName() { return name; }
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getLogger(name); }
    public ComponentLogger getComponentLogger() { return ComponentLogger.logger(name); }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        JavaPlugin plugin = PLUGINS.get(clazz);
        if (plugin == null) throw new IllegalArgumentException(clazz.getName() + " is not a loaded plug-in");
        return clazz.cast(plugin);
    }
}
