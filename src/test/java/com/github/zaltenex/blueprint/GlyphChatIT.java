/*
 * Integration tests for glyphs in the /bp dict book, glyph replacement in chat, and reloading
 * glyph content. start writes one texture and an icons.yml holding four named glyphs plus g1 to
 * g8, twelve in all, with hidden kept out of the dictionary. locked is barred from chat, and vip
 * needs a permission there. The glyph helper builds the MiniMessage text a glyph is expected to
 * print as.
 */
package com.github.zaltenex.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.zaltenex.abyssallib.server.event.EventBus;
import com.github.zaltenex.abyssallib.server.event.SubscribeEvent;
import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.github.zaltenex.blueprint.event.custom.BlueprintReloadEvent;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GlyphChatIT {
    private static final String ICONS = """
            glyphs:
              heart: { file: heart }
              hidden: { file: heart, show_in_dictionary: false }
              locked: { file: heart, allow_in_chat: false }
              vip: { file: heart, chat_use_permission: glyphs.vip }
            """;

    private TestServer server;

    @BeforeEach
    void start() throws Exception {
        StringBuilder glyphs = new StringBuilder(ICONS);
        // The eight extra glyphs make 11 dictionary entries (12 minus hidden), which needs a
        // second page at ten entries per page.
        for (int i = 1; i <= 8; i++) glyphs.append("  g").append(i).append(": { file: heart }\n");
        server = new TestServer().file("ui/assets/textures/heart.png", "png").file("ui/data/glyphs/icons.yml", glyphs.toString()).start();
    }

    @AfterEach
    void stop() {
        server.close();
    }

    /** The glyph as it is printed in the middle of a line, its tags closed. */
    private static String glyph(String id) {
        return MiniMessage.miniMessage().serialize(Font.getGlyph("ui", id).color(NamedTextColor.WHITE)) + "</white></font>";
    }

    private List<String> dictionary() {
        List<String> printed = server.run("/bp dict");
        // The first printed line is dropped; the rest is the opened book.
        return printed.subList(1, printed.size());
    }

    @Test
    void theDictionaryHasPagesOfTenGlyphsInWhiteWithTheirIds() {
        List<String> book = dictionary();

        assertEquals("[Steve opens book] \"Glyphs Dictionary\" by Blueprint, 2 pages", book.get(0));
        // Page 1 lists heart first and then locked: locked still appears in the dictionary
        // although allow_in_chat is false, while hidden is skipped.
        assertEquals(List.of("[page 1]", "  " + glyph("heart") + " - ui:heart", "  " + glyph("locked") + " - ui:locked"), book.subList(1, 4));
        // The book line sits at index 0 and "[page 1]" at index 1. Page 1's ten entries (heart,
        // locked, vip, g1 to g7) fill indexes 2 to 11, which puts "[page 2]" at 12, followed by g8
        // alone.
        assertEquals(12, book.indexOf("[page 2]"));
        assertEquals(List.of("[page 2]", "  " + glyph("g8") + " - ui:g8"), book.subList(12, book.size()));
        assertFalse(book.toString().contains("ui:hidden"));

        // Run from the console, the command prints nothing.
        assertEquals(List.of(), server.run("bp dict"));
        server.run("deop");
        assertTrue(server.run("/bp dict").contains("[to Steve] <red>Unknown or incomplete command, see below for error"));
    }

    @Test
    void chatGlyphsAreReplacedOnlyWhereAllowedAndPermitted() {
        // :ui:heart: uses the full id and :heart: the bare id, and both are replaced. In
        // :heart::ui:vip:, two adjacent codes are each replaced. :locked: is barred from chat and
        // :nope: is unknown, so both stay as typed. The bare :vip: is replaced because the player
        // is still an operator.
        List<String> chat = server.run("chat hi :ui:heart: and :heart::ui:vip: :locked: :nope: :vip: !");
        assertEquals("<Steve> hi " + glyph("heart") + " and " + glyph("heart") + glyph("vip") + " :locked: :nope: " + glyph("vip") + " !", chat.get(0));

        server.run("deop");
        // Without operator status the player lacks glyphs.vip, so :vip: stays as plain text.
        assertEquals("<Steve> :vip:", server.run("chat :vip:").get(0));
    }

    @Test
    void reloadPicksUpAnAddedAndARemovedGlyphAndPostsTheReloadEvent() throws Exception {
        List<BlueprintReloadEvent> reloads = new ArrayList<>();
        // The listener is registered through the library's EventBus with @SubscribeEvent, rather
        // than through the plugin manager as in BlueprintIT.
        new EventBus(server.standIn.getPlugin()).register(new Object() {
            @SubscribeEvent
            void onReload(BlueprintReloadEvent event) {
                reloads.add(event);
            }
        });
        // icons.yml is rewritten without g1 to g8, and a second file, extra.yml, adds star.
        server.file("ui/data/glyphs/icons.yml", ICONS).file("ui/data/glyphs/extra.yml", "glyphs:\n  star: { file: heart }\n");

        server.run("/bp reload");

        String book = dictionary().toString();
        assertTrue(book.contains("ui:star"));
        assertFalse(book.contains("ui:g1"));
        // extra.yml gets its own font file, named after the file, whose provider points at
        // ns-prefixed heart.png.
        assertTrue(server.pack().get("assets/ui/font/extra.json").contains("ui:heart.png"));
        assertEquals(1, reloads.size());
    }
}
