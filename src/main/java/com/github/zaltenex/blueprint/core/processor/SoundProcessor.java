/*
 * Treats each top-level key of a YAML file as one sound event. The key's section is decoded into a
 * SoundDef and applied to the pack's event of the same name, and each variant is attached with its
 * .ogg bytes taken from the holder's assets. SOUND_COUNT counts events, not files or variants.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.server.resource.asset.SoundEntry;
import com.github.zaltenex.abyssallib.server.resource.asset.SoundEvent;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.codec.BlueprintCodecs;
import com.github.zaltenex.blueprint.core.codec.SoundDef;
import com.github.zaltenex.blueprint.core.codec.SoundVariantDef;

import java.io.File;
import java.util.Locale;

import org.bukkit.SoundCategory;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Handles loading and registration of custom sound events.
 */
public class SoundProcessor implements ContentProcessor {

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);
        // The Bukkit configuration is used only to list the top-level keys; getKeys(false) does
        // not descend into nested sections.
        YamlConfiguration keysConfig = YamlConfiguration.loadConfiguration(dataFile);

        for (String eventKey : keysConfig.getKeys(false)) {
            // Each key is decoded on its own, so one malformed event is logged and skipped while
            // the rest still load.
            Config.Value<SoundDef> val = config.value(eventKey, null, BlueprintCodecs.SOUND_DEF);
            SoundDef def = val.get();

            if (def == null) {
                Blueprint.getPlugin().getLogger().warning("Failed to parse SoundDef for '" + eventKey + "' in " + dataFile.getName());
                continue;
            }

            // The category is uppercased to match the SoundCategory constant names, e.g. "master"
            // gives MASTER; an unknown name is logged and its event skipped like a malformed one.
            SoundCategory category;
            try {
                category = SoundCategory.valueOf(def.category().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                Blueprint.getPlugin().getLogger().warning("Unknown sound category '" + def.category() + "' for '" + eventKey + "' in " + dataFile.getName());
                continue;
            }

            SoundEvent event = holder.getPack().namespace(namespace).sounds().event(eventKey);
            event.category(category);
            if (def.subtitle() != null) event.subtitle(def.subtitle());
            event.replace(def.replace());

            for (SoundVariantDef variant : def.sounds()) {
                // The audio is looked up under the namespace's "sounds" assets as the variant name
                // plus ".ogg", e.g. "boom" gives "boom.ogg"; a variant with no data is silently
                // left out.
                byte[] data = holder.getAsset(namespace, "sounds", variant.name() + ".ogg");
                if (data != null) {
                    SoundEntry entry = event.addVariant(variant.name(), data);
                    entry.volume(variant.volume())
                            .pitch(variant.pitch())
                            .weight(variant.weight())
                            .stream(variant.stream())
                            .attenuationDistance(variant.attenuationDistance())
                            .preload(variant.preload())
                            .type(variant.type());
                }
            }
            // The event is counted even when none of its variants found audio data.
            BlueprintRegistries.SOUND_COUNT++;
        }
    }
}
