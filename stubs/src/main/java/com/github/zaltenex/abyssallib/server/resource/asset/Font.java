/*
 * Replacement of the library: a bitmap font of a namespace, written as font/<name>.json. Each glyph
 * takes a private-use character of its own from the pack; getGlyph answers it as a text component
 * in this font, from a static lookup the glyphs of every registered pack share.
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import com.github.zaltenex.abyssallib.server.resource.ResourcePack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

public class Font {
    /** "namespace:glyph name" to the glyph; chat events read it off the main thread. */
    private static final Map<String, Glyph> GLYPHS = new ConcurrentHashMap<>();

    private record Glyph(ResourcePack pack, Component component, JsonObject provider) {}

    private final ResourcePack pack;
    private final String namespace;
    private final String name;
    private final Map<String, Glyph> glyphs = new LinkedHashMap<>();

    public Font(ResourcePack pack, String namespace, String name) {
        this.pack = pack;
        this.namespace = namespace;
        this.name = name;
    }

    public void glyph(String name, Texture texture, int height, int ascent) {
        String character = String.valueOf(pack.nextGlyphChar());
        JsonObject provider = new JsonObject();
        provider.addProperty("type", "bitmap");
        provider.addProperty("file", texture.namespace() + ":" + texture.path() + ".png");
        provider.addProperty("height", height);
        provider.addProperty("ascent", ascent);
        JsonArray chars = new JsonArray();
        chars.add(character);
        provider.add("chars", chars);
        Glyph glyph = new Glyph(pack, Component.text(character).font(Key.key(namespace, this.name)), provider);
        glyphs.put(name, glyph);
        GLYPHS.put(namespace + ":" + name, glyph);
    }

    /** The glyph's character in its font, or null when no font holds namespace:id. */
    public static Component getGlyph(String namespace, String id) {
        Glyph glyph = GLYPHS.get(namespace + ":" + id);
        return glyph == null ? null : glyph.component();
    }

    /** Drops the glyphs of the pack from the lookup; ResourcePack.unregister calls it. */
    public static void dropGlyphs(ResourcePack pack) {
        GLYPHS.values().removeIf(glyph -> glyph.pack() == pack);
    }

    public void write(Map<String, byte[]> out) {
        JsonArray providers = new JsonArray();
        glyphs.values().forEach(glyph -> providers.add(glyph.provider()));
        JsonObject json = new JsonObject();
        json.add("providers", providers);
        out.put("assets/" + namespace + "/font/" + name + ".json", ResourcePack.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
