/*
 * Stand-in of the server API: the command dispatcher. Commands register under a label and
 * aliases; dispatch runs a line and shows the sender, in red, why a line was refused.
 */
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

/**
 * Keeps labels and aliases in one map, where a later registration replaces an earlier one under
 * the same name, and dispatches lines itself; Paper's Commands is an interface with no dispatch
 * method.
 */
public class Commands {
    public static final String UNKNOWN = "Unknown or incomplete command, see below for error";

    private final Map<String, BasicCommand> commands = new HashMap<>();

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public void register(String label, Collection<String> aliases, BasicCommand command) {
        commands.put(label.toLowerCase(Locale.ROOT), command);
        aliases.forEach(alias -> commands.put(alias.toLowerCase(Locale.ROOT), command));
    }

    public void dispatch(CommandSourceStack source, String line) {
        String[] words = line.trim().split("\\s+");
        BasicCommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        try {
            if (command == null) throw new CommandSyntaxException(UNKNOWN);
            String[] args = new String[words.length - 1];
            System.arraycopy(words, 1, args, 0, args.length);
            command.execute(source, args);
        } catch (CommandSyntaxException e) {
            source.getSender().sendMessage(Component.text(e.getMessage(), NamedTextColor.RED));
        } catch (RuntimeException e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Command '" + line + "' failed", e);
            source.getSender().sendMessage(Component.text("An unexpected error occurred trying to execute that command", NamedTextColor.RED));
        }
    }
}
