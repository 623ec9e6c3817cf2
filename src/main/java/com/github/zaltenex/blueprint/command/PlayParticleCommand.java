/*
 * Subcommand that takes a particle template chosen from the PARTICLE_TEMPLATES registry and starts
 * it at the executing player's location. It echoes the template's registry id back in the
 * messages.
 */
package com.github.zaltenex.blueprint.command;

import com.github.zaltenex.abyssallib.server.command.BaseCommand;
import com.github.zaltenex.abyssallib.server.command.CommandResult;
import com.github.zaltenex.abyssallib.server.command.argument.RegistryEntryArgument;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.particle.ParticleTemplate;

import io.papermc.paper.command.brigadier.Commands;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayParticleCommand extends BaseCommand {
	
	public PlayParticleCommand() {
		super("playparticle");
		// Either the blueprint.particle permission or operator status unlocks the command.
		setRequirement(ctx -> ctx.getSender().hasPermission("blueprint.particle") || ctx.getSender().isOp());
		addSyntax(ctx -> {
			ParticleTemplate tmpl = ctx.getArgument("particle", ParticleTemplate.class);
			// The argument is parsed by RegistryEntryArgument against this same registry, so the
			// id is recovered by reverse lookup for the messages.
			String name = BlueprintRegistries.PARTICLE_TEMPLATES.getId(tmpl);
			if (tmpl == null) {
				ctx.getSource().getSender().sendMessage(MiniMessage.miniMessage().deserialize("<red>Particle template '" + name + "' not found.</red>"));
				return CommandResult.failure();
			}
			Entity executor = ctx.getSource().getExecutor();
			// Only a player executor supplies a location to play at; other senders get an error
			// message, yet the result is still success.
			if (executor instanceof Player player) {
				tmpl.build(player.getLocation()).start();
				player.sendMessage(MiniMessage.miniMessage().deserialize("<green>Playing particle effect: " + name + "</green>"));
			} else {
				ctx.getSource().getSender().sendMessage(MiniMessage.miniMessage().deserialize("<red>Only players can execute this command.</red>"));
			}
			return CommandResult.success();
		}, Commands.argument("particle", RegistryEntryArgument.registryEntry(BlueprintRegistries.PARTICLE_TEMPLATES)));
	}
	
}
