/*
 * Root /blueprint command, aliased bp, grouping the dictionary, reload and playparticle
 * subcommands; only reload receives the plugin because it calls back into it.
 */
package com.github.zaltenex.blueprint.command;

import com.github.zaltenex.abyssallib.server.command.BaseCommand;
import com.github.zaltenex.blueprint.Blueprint;

public class BlueprintCommand extends BaseCommand {
    public BlueprintCommand(Blueprint plugin) {
        super("blueprint", new String[]{"bp"});
        addSubcommand(new DictionaryCommand());
        addSubcommand(new ReloadCommand(plugin));
        addSubcommand(new PlayParticleCommand());
    }
}
