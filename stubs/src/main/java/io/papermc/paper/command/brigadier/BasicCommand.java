/* Stand-in of the server API: a registered command that handles its own arguments. */
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface BasicCommand {
    void execute(CommandSourceStack source, String[] args) throws CommandSyntaxException;
}
