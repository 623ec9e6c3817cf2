/*
 * Loads particle definitions from one YAML file in two passes. preProcess registers the named
 * generators, renderers and transformers, and process then registers templates, each under a
 * "namespace:name" id. Every section is optional and decoded as a whole map through Config, so a
 * section that fails to decode is logged and skipped without blocking the others. PARTICLE_COUNT
 * counts templates only, never generators, renderers or transformers.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.common.serialization.Codec;
import com.github.zaltenex.abyssallib.common.serialization.Codecs;
import com.github.zaltenex.abyssallib.world.particle.Generator;
import com.github.zaltenex.abyssallib.world.particle.ParticleRenderer;
import com.github.zaltenex.abyssallib.world.particle.Transformer;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.codec.ParticleCodecs;
import com.github.zaltenex.blueprint.core.particle.ParticleTemplate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Handles the parsing and registration of custom particle effects.
 * Note: Particles are handled split across preProcess() and process():
 * generators, renderers and transformers are registered before templates.
 */
public class ParticleProcessor implements ContentProcessor {

    @Override
    public void preProcess(String namespace, File parentDir, File dataFile, ResourcesHolder resources) {
        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);

        // The raw Bukkit YAML is read only to test whether a section exists, so a missing section
        // is skipped silently instead of being logged as a decode failure.
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile);

        if (yaml.contains("generators")) {
            // Each map key becomes a registry id prefixed by the namespace, e.g. key "spark" in
            // namespace "fx" is registered as "fx:spark".
            Config.Value<Map<String, Generator>> val = config.value(
                    "generators", new HashMap<>(), Codec.map(Codecs.STRING, ParticleCodecs.GENERATOR)
            );
            // A null result means the section failed to decode; nothing from that section is
            // registered, not even its valid entries.
            if (val.get() != null) {
                val.get().forEach((k, v) ->
                        BlueprintRegistries.GENERATORS.register(namespace + ":" + k, v));
            } else {
                Blueprint.getPlugin().getLogger().warning("Failed to parse particle generators in " + dataFile.getName());
            }
        }
        // Renderers follow the same rules as generators: the section is optional, ids get the
        // namespace prefix, and a decode failure drops the whole section.
        if (yaml.contains("renderers")) {
            Config.Value<Map<String, ParticleRenderer>> val = config.value(
                    "renderers", new HashMap<>(), Codec.map(Codecs.STRING, ParticleCodecs.RENDERER)
            );
            if (val.get() != null) {
                val.get().forEach((k, v) ->
                        BlueprintRegistries.RENDERERS.register(namespace + ":" + k, v));
            } else {
                Blueprint.getPlugin().getLogger().warning("Failed to parse particle renderers in " + dataFile.getName());
            }
        }
        // Transformers follow the same rules as generators: the section is optional, ids get the
        // namespace prefix, and a decode failure drops the whole section.
        if (yaml.contains("transformers")) {
            Config.Value<Map<String, Transformer>> val = config.value(
                    "transformers", new HashMap<>(), Codec.map(Codecs.STRING, ParticleCodecs.TRANSFORMER)
            );
            if (val.get() != null) {
                val.get().forEach((k, v) ->
                        BlueprintRegistries.TRANSFORMERS.register(namespace + ":" + k, v));
            } else {
                Blueprint.getPlugin().getLogger().warning("Failed to parse particle transformers in " + dataFile.getName());
            }
        }
    }

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder resources) {
        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);

        // The file is read again here because each pass loads it on its own, and no state is kept
        // between preProcess and process.
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile);
        if (yaml.contains("templates")) {
            Config.Value<Map<String, ParticleTemplate>> val = config.value(
                    "templates", new HashMap<>(), Codec.map(Codecs.STRING, ParticleCodecs.TEMPLATE)
            );
            if (val.get() != null) {
                val.get().forEach((k, v) -> {
                    BlueprintRegistries.PARTICLE_TEMPLATES.register(namespace + ":" + k, v);
                    // Counted per template, so a file with three templates adds three.
                    BlueprintRegistries.PARTICLE_COUNT++;
                });
            } else {
                Blueprint.getPlugin().getLogger().warning("Failed to parse particle templates in " + dataFile.getName());
            }
        }
    }
}
