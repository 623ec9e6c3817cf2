/*
 * Replacement of the library: a node of a command tree, with its name and aliases, the
 * requirement a source must meet, its syntaxes (a handler and its arguments) and subcommands.
 * A line is matched as the server's dispatcher matches it: a node whose requirement fails is
 * as unknown as one that does not exist.
 */
package com.github.zaltenex.abyssallib.server.command;

import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BaseCommand {
    public interface Handler {
        CommandResult run(CommandContext<CommandSourceStack> ctx);
    }

    private record Syntax(Handler handler, List<RequiredArgumentBuilder<CommandSourceStack, ?>> arguments) {}

    private final String name;
    private final List<String> aliases;
    private Predicate<CommandSourceStack> requirement = source -> true;
    private final List<Syntax> syntaxes = new ArrayList<>();
    private final List<BaseCommand> subcommands = new ArrayList<>();

    public BaseCommand(String name) {
        this(name, new String[0]);
    }

    public BaseCommand(String name, String[] aliases) {
        this.name = name;
        this.aliases = List.of(aliases);
    }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }

    public void setRequirement(Predicate<CommandSourceStack> requirement) {
        this.requirement = requirement;
    }

    @SafeVarargs
    public final void addSyntax(Handler handler, RequiredArgumentBuilder<CommandSourceStack, ?>... arguments) {
        syntaxes.add(new Syntax(handler, List.of(arguments)));
    }

    public void addSubcommand(BaseCommand command) {
        subcommands.add(command);
    }

    /** Runs the words from index from on: a subcommand by name or alias, else the syntax taking as many arguments. */
    public CommandResult execute(CommandSourceStack source, String[] words, int from) throws CommandSyntaxException {
        if (!requirement.test(source)) throw new CommandSyntaxException(Commands.UNKNOWN);
        if (from < words.length) {
            for (BaseCommand sub : subcommands) {
                if (sub.name.equalsIgnoreCase(words[from]) || sub.aliases.stream().anyMatch(words[from]::equalsIgnoreCase)) {
                    return sub.execute(source, words, from + 1);
                }
            }
        }
        for (Syntax syntax : syntaxes) {
            if (syntax.arguments().size() != words.length - from) continue;
            Map<String, Object> parsed = new HashMap<>();
            for (int i = 0; i < syntax.arguments().size(); i++) {
                RequiredArgumentBuilder<CommandSourceStack, ?> argument = syntax.arguments().get(i);
                parsed.put(argument.getName(), argument.getType().parse(words[from + i]));
            }
            return syntax.handler().run(new CommandContext<>(source, parsed));
        }
        throw new CommandSyntaxException(Commands.UNKNOWN);
    }
}
