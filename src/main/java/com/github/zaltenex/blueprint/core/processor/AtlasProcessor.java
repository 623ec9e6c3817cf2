/*
 * Converts a YAML atlas file into pack atlas JSON. Only the top-level "sources" list is carried
 * over, wrapped as {"sources": [...]} and written under the file's base name in the given
 * namespace, and the global atlas counter is incremented.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

public class AtlasProcessor implements ContentProcessor {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // Removing ".yml" gives the atlas id, so "blocks.yml" becomes "blocks".
        String atlasId = dataFile.getName().replace(".yml", "");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile);
        
        // A file with no "sources" list writes nothing and is not counted.
        if (yaml.contains("sources") && yaml.isList("sources")) {
            List<Map<?, ?>> sources = yaml.getMapList("sources");
            // Each source map is serialised as is, so keys in the YAML must already match the
            // atlas JSON schema.
            String json = GSON.toJson(Map.of("sources", sources));
            
            holder.getPack().namespace(namespace).atlas(atlasId, json.getBytes(StandardCharsets.UTF_8));
            BlueprintRegistries.ATLAS_COUNT++;
        }
    }
}
