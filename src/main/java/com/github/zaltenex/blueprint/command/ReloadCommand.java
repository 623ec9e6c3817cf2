/*
 * Subcommand, gated by blueprint.reload or operator status, that runs the plugin's full reload
 * cycle and then confirms to the sender.
 */
package com.github.zaltenex.blueprint.command;

import com.github.zaltenex.abyssallib.server.command.BaseCommand;
import com.github.zaltenex.abyssallib.server.command.CommandResult;
import com.github.zaltenex.blueprint.Blueprint;

import net.kyori.adventure.text.minimessage.MiniMessage;

public class ReloadCommand extends BaseCommand {
	
	public ReloadCommand(Blueprint plugin) {
		super("reload");
		setRequirement(ctx -> ctx.getSender().hasPermission("blueprint.reload") || ctx.getSender().isOp());
		addSyntax(ctx -> {
			plugin.reload();
			// The confirmation is sent only after reload returns, so it is skipped if reload
			// throws.
			ctx.getSource().getSender().sendMessage(MiniMessage.miniMessage().deserialize("<green>Blueprint reloaded successfully!</green>"));
			return CommandResult.success();
		});
	}
	
}
