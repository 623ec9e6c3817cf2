/*
 * Reads a "glyphs" map from a YAML file and adds each bitmap glyph to a font named after the file.
 * It copies the glyph's PNG texture into the pack and records the definition in the glyph registry
 * under namespace:glyphName. Non-bitmap entries and glyphs whose texture is missing are skipped
 * without a warning.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.Codecs;
import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.github.zaltenex.abyssallib.server.resource.asset.Texture;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.codec.BlueprintCodecs;
import com.github.zaltenex.blueprint.core.codec.GlyphDef;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GlyphProcessor implements ContentProcessor {

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // No extension check is made here, unlike the other processors; the base name only loses
        // ".yml".
        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);

        // An empty map is the fallback for a file without a "glyphs" section.
        Config.Value<Map<String, GlyphDef>> glyphs = config.value("glyphs", new HashMap<>(), Codec.map(Codecs.STRING, BlueprintCodecs.GLYPH_DEF));

        if (glyphs.get() == null) {
            Blueprint.getPlugin().getLogger().warning("Failed to parse glyphs in " + dataFile.getName());
            return;
        }

        // Returning before the font call means a file with no glyphs adds no font to the pack.
        if (glyphs.get().isEmpty()) return;

        Font font = holder.getPack().namespace(namespace).font(nameNoExt, false);

        for (Map.Entry<String, GlyphDef> entry : glyphs.get().entrySet()) {
            GlyphDef def = entry.getValue();

            // Only the "bitmap" type is handled, and other types are ignored.
            if ("bitmap".equals(def.type())) {
                byte[] data = holder.getAsset(namespace, "textures", def.file() + ".png");
                if (data != null) {
                    Texture tex = holder.getPack().namespace(namespace).texture(def.file(), data);
                    font.glyph(entry.getKey(), tex, def.height(), def.ascent());
                    
                    // The registry key uses the glyph's map key, so glyph "heart" in namespace
                    // "ui" becomes "ui:heart"; only glyphs actually added to the font are
                    // registered and counted.
                    BlueprintRegistries.GLYPH_DEFS.register(namespace + ":" + entry.getKey(), def);
                    BlueprintRegistries.GLYPH_COUNT++;
                }
            }
        }
    }
}
