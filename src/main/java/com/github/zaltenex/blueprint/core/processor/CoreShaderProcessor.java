/*
 * Assembles a core shader for the pack from up to three parts sharing one base name. These are the
 * .vsh and .fsh assets under shaders/core and this YAML file converted to JSON. Any part may be
 * missing. The shader is registered and counted if at least one part exists, otherwise a warning
 * is logged.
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

public class CoreShaderProcessor implements ContentProcessor {
    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // Only .yml files drive this processor; the shader sources are found through them.
        if (!dataFile.getName().endsWith(".yml")) return;
        String name = dataFile.getName().replace(".yml", "");
        
        // Both lookups use the YAML file's base name, so "glow.yml" pairs with glow.vsh and
        // glow.fsh.
        byte[] vsh = holder.getAsset(namespace, "shaders/core", name + ".vsh");
        byte[] fsh = holder.getAsset(namespace, "shaders/core", name + ".fsh");
        byte[] jsonBytes = null;
        
        // A parse failure is only logged; jsonBytes stays null and the shader can still be built
        // from its source files.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            Yaml yamlParser = new Yaml();
            Object raw = yamlParser.load(reader);
            // An empty YAML document loads as null and also leaves jsonBytes null.
            if (raw != null) {
                JsonObject json = YamlUtil.toJson(raw).getAsJsonObject();
                jsonBytes = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            Blueprint.getPlugin().getLogger().warning("Failed to parse core shader YAML: " + dataFile.getName() + " - " + e.getMessage());
        }

        // Null parts are passed through as they are, so any part may be absent in the pack entry.
        if (vsh != null || fsh != null || jsonBytes != null) {
            holder.getPack().namespace(namespace).coreShader(name, vsh, fsh, jsonBytes);
            BlueprintRegistries.CORE_SHADER_COUNT++;
        } else {
            Blueprint.getPlugin().getLogger().warning("Core shader '" + name + "' has no valid .yml config, .vsh, or .fsh files.");
        }
    }
}
