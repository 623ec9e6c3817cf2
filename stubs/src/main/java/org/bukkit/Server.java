/*
 * Stand-in of the server API: the host's state that plug-ins and the library replacement reach,
 * namely events, the scheduler, the command dispatcher, the one world, resource pack serving and
 * the console the host prints to. The stand-in server (standin.StandInServer) builds and drives it.
 */
package org.bukkit;

import io.papermc.paper.command.brigadier.Commands;

import java.io.File;
import java.util.function.Consumer;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Commands commands = new Commands();
    private final World world = new World("world");
    private final Consumer<String> console;

    public Server(Consumer<String> console) {
        this.console = console;
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public Commands getCommands() { return commands; }
    public World getWorld() { return world; }

    /** Prints one line on the server console. */
    public void print(String line) { console.accept(line); }

    public void serveResourcePack(String id, File zip) {
        print("[Server] Serving resource pack '" + id + "' from " + zip.getPath() + " (" + zip.length() + " bytes)");
    }

    public void stopServingResourcePack(String id) {
        print("[Server] Stopped serving resource pack '" + id + "'");
    }
}
