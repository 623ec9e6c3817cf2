/*
 * Replacement of the library: registers command trees with the server's dispatcher under their
 * name and aliases; reloadAll registers them all again, so changes to a tree reach the server.
 */
package com.github.zaltenex.abyssallib.server.command;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public final class CommandBus {
    private static final Map<String, BaseCommand> COMMANDS = new LinkedHashMap<>();

    private CommandBus() {}

    public static void register(String name, BaseCommand command) {
        COMMANDS.put(name, command);
        hook(name, command);
    }

    public static void reloadAll() {
        COMMANDS.forEach(CommandBus::hook);
    }

    private static void hook(String name, BaseCommand command) {
        Bukkit.getServer().getCommands().register(name, command.getAliases(), (source, args) -> command.execute(source, args, 0));
    }
}
