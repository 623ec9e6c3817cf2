/*
 * Subcommand that opens a written book for the executing player, listing every registered glyph
 * marked for the dictionary. Each line shows the glyph in white beside its registry id.
 * Definitions come from BlueprintRegistries.GLYPH_DEFS and the rendered glyph from the font
 * lookup.
 */
package com.github.zaltenex.blueprint.command;

import com.github.zaltenex.abyssallib.server.command.BaseCommand;
import com.github.zaltenex.abyssallib.server.command.CommandResult;
import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class DictionaryCommand extends BaseCommand {
    public DictionaryCommand() {
        super("dictionary", new String[]{"dict"});
        // Either the blueprint.dictionary permission or operator status unlocks the command.
        setRequirement(ctx -> ctx.getSender().hasPermission("blueprint.dictionary") || ctx.getSender().isOp());
        addSyntax(ctx -> {
            CommandSourceStack source = ctx.getSource();
            Entity executor = source.getExecutor();
            // Non-player executors get no book, yet the command still reports success.
            if (executor instanceof Player player) {
                ItemStack book = new ItemStack(Material.WRITTEN_BOOK);
                BookMeta meta = (BookMeta) book.getItemMeta();

                meta.setTitle("Glyphs Dictionary");
                meta.setAuthor("Blueprint");

                Component page = Component.empty();
                int count = 0;

                for (var entry : BlueprintRegistries.GLYPH_DEFS.getAll().entrySet()) {
                    if (!entry.getValue().showInDictionary()) continue;
                    // Registry keys are split at the colon into namespace and name for the font
                    // lookup; for example, mypack:heart gives mypack and heart.
                    String[] split = entry.getKey().split(":");
                    Component glyph = Font.getGlyph(split[0], split[1]);

                    // Glyphs the font cannot resolve are skipped and do not count toward the page
                    // size.
                    if (glyph != null) {
                        page = page.append(glyph.color(NamedTextColor.WHITE))
                                .append(Component.text(" - " + entry.getKey() + "\n"));
                        count++;

                        // Ten entries fill a page. For example, 23 glyphs give pages of 10 and 10
                        // here, and the final 3 are added after the loop.
                        if (count >= 10) {
                            meta.addPages(page);
                            page = Component.empty();
                            count = 0;
                        }
                    }
                }

                // Flushes the partial last page; when no glyph qualifies, the book is opened with
                // no pages.
                if (count > 0) {
                    meta.addPages(page);
                }

                book.setItemMeta(meta);
                player.openBook(book);
            }

            return CommandResult.success();
        });
    }
}
