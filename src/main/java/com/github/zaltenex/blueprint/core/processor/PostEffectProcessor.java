/*
 * Reads a post-effect definition written in YAML, converts it to a JSON object and stores its
 * UTF-8 bytes in the namespace's resource pack under the file's base name. Each stored effect
 * increments POST_EFFECT_COUNT.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.util.YamlUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.yaml.snakeyaml.Yaml;

/**
 * Handles loading of PostEffect definitions (.yml).
 * The YAML is converted to JSON before it is added to the pack.
 */
public class PostEffectProcessor implements ContentProcessor {

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        if (!dataFile.getName().endsWith(".yml")) return;

        String name = dataFile.getName().replace(".yml", "");

        try (InputStreamReader reader = new InputStreamReader(
                new FileInputStream(dataFile), StandardCharsets.UTF_8)) {

            Yaml yaml = new Yaml();
            Object raw = yaml.load(reader);
            // An empty file loads as null and is skipped with neither a warning nor a count.
            if (raw != null) {
                // Gson's getAsJsonObject throws if the root is not an object, e.g. a top-level
                // YAML list, and the catch below logs that as a parse failure.
                JsonObject json = YamlUtil.toJson(raw).getAsJsonObject();
                byte[] jsonBytes = json.toString().getBytes(StandardCharsets.UTF_8);

                holder.getPack().namespace(namespace).postEffect(name, jsonBytes);
                BlueprintRegistries.POST_EFFECT_COUNT++;
            }
        } catch (Exception e) {
            // Any failure leaves the pack unchanged for this file and the counter is not
            // incremented.
            Blueprint.getPlugin().getLogger().warning("Failed to parse post effect YAML: " + dataFile.getName() + " - " + e.getMessage());
        }
    }
}
