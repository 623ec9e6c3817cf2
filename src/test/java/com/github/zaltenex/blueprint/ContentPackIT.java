/*
 * Integration tests that write content files under the namespace folder ns, start the server and
 * read back the resource pack zip. They check what each content type writes into the pack: sounds,
 * glyphs, lang files, atlases, core shaders and post effects. They also check the counts and
 * warnings in the startup log. load starts a fresh server for each test, and stop closes it
 * afterwards.
 */
package com.github.zaltenex.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ContentPackIT {
    /**
     * Assigned by load at the start of each test and closed by stop after it.
     */
    private TestServer server;

    private Map<String, String> load(String... pathsAndTexts) throws Exception {
        server = new TestServer();
        // Arguments come in pairs: an even index holds a path under ns/ and the next index holds
        // its text. With an odd count, the read at i + 1 throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pathsAndTexts.length; i += 2) server.file("ns/" + pathsAndTexts[i], pathsAndTexts[i + 1]);
        server.start();
        // The pack zip is written during start, so it can only be read after start returns.
        return server.pack();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @AfterEach
    void stop() {
        server.close();
    }

    @Test
    void soundsGiveSoundsJsonAndTheirOggFilesAndABadEventIsSkipped() throws Exception {
        // Four events are defined, but broken fails to decode because its volume is not a number,
        // and odd names an unknown category. That leaves only click and boom in sounds.json, hence
        // the size of 2 asserted below.
        Map<String, String> pack = load(
                "data/sounds/ui.yml", """
                        click:
                          category: ui
                          subtitle: Click
                          sounds:
                            - { name: click, volume: 0.5, attenuation_distance: "8*2" }
                            - { name: click2 }
                        broken:
                          sounds: [{ name: click, volume: loud }]
                        odd:
                          category: nowhere
                          sounds: [{ name: boom }]
                        boom:
                          replace: true
                          sounds: [{ name: boom, weight: 3 }]
                        """,
                "assets/sounds/click.ogg", "ogg1", "assets/sounds/click2.ogg", "ogg2", "assets/sounds/boom.ogg", "ogg3");

        JsonObject sounds = json(pack.get("assets/ns/sounds.json"));
        assertEquals(2, sounds.size());
        JsonObject click = sounds.getAsJsonObject("click");
        assertEquals("Click", click.get("subtitle").getAsString());
        JsonObject variant = click.getAsJsonArray("sounds").get(0).getAsJsonObject();
        // The bare sound name click is written with the namespace prefix, as ns:click.
        assertEquals("ns:click", variant.get("name").getAsString());
        assertEquals(0.5, variant.get("volume").getAsDouble());
        // The string "8*2" is evaluated as an expression, so 8 times 2 is written as 16.
        assertEquals(16, variant.get("attenuation_distance").getAsInt());
        // click2 sets no weight, so the 1 written for it is the default.
        assertEquals(1, click.getAsJsonArray("sounds").get(1).getAsJsonObject().get("weight").getAsInt());
        assertTrue(sounds.getAsJsonObject("boom").get("replace").getAsBoolean());
        // The .ogg files are copied from assets/sounds in the content folder to assets/ns/sounds
        // in the pack.
        assertEquals("ogg2", pack.get("assets/ns/sounds/click2.ogg"));
        assertTrue(server.printed("Failed to parse SoundDef for 'broken' in ui.yml"));
        assertTrue(server.printed("Unknown sound category 'nowhere' for 'odd' in ui.yml"));
        assertTrue(server.printed("loaded 2 sounds,"));
    }

    @Test
    void glyphsGiveAFontWithTheirTexturesAndAGlyphWithoutTextureIsLeftOut() throws Exception {
        // ghost points at the texture missing, which has no file, so it is left out: the font gets
        // 2 providers and no missing.png.
        Map<String, String> pack = load(
                "data/glyphs/icons.yml", """
                        glyphs:
                          heart: { file: heart, height: 9, ascent: 7 }
                          star: { file: star }
                          ghost: { file: missing }
                        """,
                "assets/textures/heart.png", "png1", "assets/textures/star.png", "png2");

        var providers = json(pack.get("assets/ns/font/icons.json")).getAsJsonArray("providers");
        assertEquals(2, providers.size());
        JsonObject heart = providers.get(0).getAsJsonObject();
        // The file value heart is written as ns:heart.png, with the namespace prefix and the .png
        // suffix.
        assertEquals("ns:heart.png", heart.get("file").getAsString());
        assertEquals(9, heart.get("height").getAsInt());
        // star sets no ascent, so it gets the default of 8; heart's explicit ascent of 7 does not
        // affect it.
        assertEquals(8, providers.get(1).getAsJsonObject().get("ascent").getAsInt());
        assertEquals("png2", pack.get("assets/ns/textures/star.png"));
        assertFalse(pack.containsKey("assets/ns/textures/missing.png"));
        assertTrue(server.printed("loaded 0 sounds, 2 glyphs,"));
    }

    @Test
    void langFilesGiveFlatJsonPerLocale() throws Exception {
        // The file name EN_US is written in lower case as en_us.json. Nested maps are flattened
        // with dots, so the numeric key 1 becomes menu.errors.1. In de_de, a top-level list of
        // one-entry maps is merged into one flat object.
        Map<String, String> pack = load(
                "data/lang/EN_US.yml", "menu:\n  title: Hello\n  errors:\n    1: Oops\n",
                "data/lang/de_de.yml", "- greet: Hallo\n- bye: Tschüss\n");

        assertEquals(json("{\"menu.title\":\"Hello\",\"menu.errors.1\":\"Oops\"}"), json(pack.get("assets/ns/lang/en_us.json")));
        assertEquals(json("{\"greet\":\"Hallo\",\"bye\":\"Tschüss\"}"), json(pack.get("assets/ns/lang/de_de.json")));
        assertTrue(server.printed("2 languages,"));
    }

    @Test
    void atlasesCarryTheirSources() throws Exception {
        Map<String, String> pack = load(
                "data/atlases/blocks.yml", "sources:\n  - { type: directory, source: block, prefix: block/ }\n",
                "data/atlases/items.yml", "sources:\n  - { type: single, resource: ns:item/wand }\n");

        // The atlas sources are copied into the JSON unchanged.
        assertEquals(json("{\"sources\":[{\"type\":\"directory\",\"source\":\"block\",\"prefix\":\"block/\"}]}"),
                json(pack.get("assets/ns/atlases/blocks.json")));
        assertTrue(pack.containsKey("assets/ns/atlases/items.json"));
        assertTrue(server.printed("2 atlases,"));
    }

    @Test
    void coreShadersTakeTheirSourcesAndAnyPartMayBeMissing() throws Exception {
        // glow.yml names only a vertex shader, yet glow.fsh is also copied, so source files
        // present under assets are carried over as they are. rim has a fragment reference but no
        // source files; it still gets a JSON file, and both count toward the 2 core shaders.
        Map<String, String> pack = load(
                "data/core_shaders/glow.yml", "vertex: ns:core/glow\nsamplers: [{ name: Sampler0 }]\n",
                "assets/shaders/core/glow.vsh", "void main() {}",
                "assets/shaders/core/glow.fsh", "out vec4 color;",
                "data/core_shaders/rim.yml", "fragment: ns:core/rim\n");

        assertEquals("void main() {}", pack.get("assets/ns/shaders/core/glow.vsh"));
        assertEquals("out vec4 color;", pack.get("assets/ns/shaders/core/glow.fsh"));
        assertEquals("Sampler0", json(pack.get("assets/ns/shaders/core/glow.json")).getAsJsonArray("samplers").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(pack.containsKey("assets/ns/shaders/core/rim.json"));
        // rim has no .vsh file under assets, so none is written.
        assertFalse(pack.containsKey("assets/ns/shaders/core/rim.vsh"));
        assertTrue(server.printed("2 core shaders,"));
    }

    @Test
    void postEffectsBecomeJson() throws Exception {
        // Post effects are written to the post_effect folder, and the number 2.5 stays a number in
        // the JSON.
        Map<String, String> pack = load(
                "data/post_effects/blur.yml", "passes:\n  - { program: ns:post/blur, radius: 2.5 }\n",
                "data/post_effects/tint.yml", "targets: { swap: {} }\n");

        assertEquals(2.5, json(pack.get("assets/ns/post_effect/blur.json")).getAsJsonArray("passes").get(0).getAsJsonObject().get("radius").getAsDouble());
        assertTrue(pack.containsKey("assets/ns/post_effect/tint.json"));
        assertTrue(server.printed("and 2 post effects."));
    }
}
