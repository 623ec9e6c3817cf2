/*
 * Replacement of the library: the assets of one namespace of a resource pack. Each getter answers
 * the same object for the same name; write lays them out under assets/<namespace>/.
 */
package com.github.zaltenex.abyssallib.server.resource;

import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.github.zaltenex.abyssallib.server.resource.asset.Lang;
import com.github.zaltenex.abyssallib.server.resource.asset.Sounds;
import com.github.zaltenex.abyssallib.server.resource.asset.Texture;

import java.util.LinkedHashMap;
import java.util.Map;

public class Namespace {
    private final ResourcePack pack;
    private final String name;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Font> fonts = new LinkedHashMap<>();
    private final Map<String, Texture> textures = new LinkedHashMap<>();
    private final Map<String, Lang> langs = new LinkedHashMap<>();
    private final Sounds sounds;

    Namespace(ResourcePack pack, String name) {
        this.pack = pack;
        this.name = name;
        this.sounds = new Sounds(name);
    }

    public void atlas(String id, byte[] json) {
        files.put("atlases/" + id + ".json", json);
    }

    public void coreShader(String name, byte[] vsh, byte[] fsh, byte[] json) {
        if (vsh != null) files.put("shaders/core/" + name + ".vsh", vsh);
        if (fsh != null) files.put("shaders/core/" + name + ".fsh", fsh);
        if (json != null) files.put("shaders/core/" + name + ".json", json);
    }

    public void postEffect(String name, byte[] json) {
        files.put("post_effect/" + name + ".json", json);
    }

    public Font font(String name, boolean flag) {
        // The flag has no effect here.
        return fonts.computeIfAbsent(name, n -> new Font(pack, this.name, n));
    }

    public Texture texture(String path, byte[] png) {
        Texture texture = new Texture(name, path, png);
        textures.put(path, texture);
        return texture;
    }

    public Lang lang(String locale, boolean flag) {
        // The flag has no effect here.
        return langs.computeIfAbsent(locale, l -> new Lang(name, l));
    }

    public Sounds sounds() { return sounds; }

    void write(Map<String, byte[]> out) {
        files.forEach((path, bytes) -> out.put("assets/" + name + "/" + path, bytes));
        fonts.values().forEach(font -> font.write(out));
        textures.values().forEach(texture -> texture.write(out));
        langs.values().forEach(lang -> lang.write(out));
        sounds.write(out);
    }
}
