/*
 * Turns chat tokens written as a key between colons into font glyphs before the message is sent
 * on. Each token is looked up in the glyph registry, first as a full key, then by id alone. It is
 * replaced only if its definition allows chat use, any required permission is held, and the font
 * returns a glyph. Every other token is left as typed.
 */
package com.github.zaltenex.blueprint.event;

import com.github.zaltenex.abyssallib.server.event.SubscribeEvent;
import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.codec.GlyphDef;

import io.papermc.paper.event.player.AsyncChatEvent;

import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextReplacementConfig;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;

public class ChatEvents {

    /**
     * LOWEST priority runs this listener before other handlers, so they see the message with
     * glyphs already in place.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onChat(AsyncChatEvent event) {
        Player player = event.getPlayer();

        TextReplacementConfig config = TextReplacementConfig.builder()
                .match(":[a-zA-Z0-9_]+(?::[a-zA-Z0-9_]+)?:")
                .replacement((match, builder) -> {
                    String fullMatch = match.group();
                    // Strips the surrounding colons, so ":a:smile:" becomes "a:smile" and
                    // ":smile:" becomes "smile".
                    String inputKey = fullMatch.substring(1, fullMatch.length() - 1);

                    String resolvedKey = null;
                    GlyphDef foundDef = null;

                    if (BlueprintRegistries.GLYPH_DEFS.getAll().containsKey(inputKey)) {
                        resolvedKey = inputKey;
                        foundDef = BlueprintRegistries.GLYPH_DEFS.get(inputKey);
                    } else {
                        // Fall back to matching only the id part of "namespace:id" keys
                        for (Map.Entry<String, GlyphDef> entry : BlueprintRegistries.GLYPH_DEFS.getAll().entrySet()) {
                            String[] parts = entry.getKey().split(":");
                            if (parts[1].equals(inputKey)) {
                                resolvedKey = entry.getKey();
                                foundDef = entry.getValue();
                                // Only the first match in the registry's iteration order is used.
                                break;
                            }
                        }
                    }

                    if (foundDef != null && foundDef.allowInChat()) {
                        // An empty permission means any player may use the glyph; a player without
                        // a required permission gets the token back unchanged.
                        if (!foundDef.chatPermission().isEmpty() && !player.hasPermission(foundDef.chatPermission())) {
                            return Component.text(fullMatch);
                        }

                        // resolvedKey is always set whenever foundDef is non-null.
                        String[] parts = resolvedKey.split(":");
                        String namespace = parts[0];
                        String id = parts[1];

                        Component glyph = Font.getGlyph(namespace, id);
                        if (glyph != null) {
                            // White stops the glyph taking on the colour of the text around it.
                            return glyph.color(NamedTextColor.WHITE);
                        }
                    }

                    // Unknown keys, glyphs not allowed in chat and a null font glyph all keep the
                    // literal token.
                    return Component.text(fullMatch);
                })
                .build();

        event.message(event.message().replaceText(config));
    }
}
