/*
 * Loads a translation file named after a locale into the namespace's lang asset in the resource
 * pack. Nested YAML maps are flattened into dot-separated keys, and the root may be a single map
 * or a list of maps. LANG_COUNT is incremented once per file that yields at least one string, not
 * once per key.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.server.resource.asset.Lang;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Handles loading language (.yml) files containing translations.
 */
public class LangProcessor implements ContentProcessor {

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // The locale comes from the file name, lowercased with Locale.ROOT so the result does not
        // depend on the server's default locale, e.g. "EN_US.yml" gives "en_us".
        String locale = dataFile.getName().replace(".yml", "").toLowerCase(Locale.ROOT);
        // The lang asset is fetched before parsing, so it is obtained even when the file later
        // fails to parse.
        Lang langAsset = holder.getPack().namespace(namespace).lang(locale, false);

        boolean loadedAny = false;

        // The file is read explicitly as UTF-8 so that non-ASCII translations decode the same on
        // every platform.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            Yaml yaml = new Yaml();
            // An empty file loads as null, matches neither branch below and is therefore neither
            // stored nor counted.
            Object raw = yaml.load(reader);

            // The root may be a single map or a list of maps
            if (raw instanceof Map<?, ?> map) {
                loadedAny = flattenMap("", map, langAsset);
            } else if (raw instanceof List<?> list) {
                // Each map in the list is flattened the same way as a root map
                for (Object item : list) {
                    // List entries that are not maps, such as plain strings or nested lists, are
                    // skipped without a warning.
                    if (item instanceof Map<?, ?> nestedMap) {
                        if (flattenMap("", nestedMap, langAsset)) loadedAny = true;
                    }
                }
            }
        } catch (Exception e) {
            // Keys already put into the asset before the failure stay there.
            Blueprint.getPlugin().getLogger().warning("Failed to parse language file: " + dataFile.getName() + " - " + e.getMessage());
        }

        // Count it as one file if there was at least one valid key
        if (loadedAny) {
            BlueprintRegistries.LANG_COUNT++;
        }
    }

    /**
     * Recursively flattens YAML nested maps into dot-separated strings.
     * E.g. { cmd: { msg: "hello" } } becomes "cmd.msg": "hello"
     */
    private boolean flattenMap(String prefix, Map<?, ?> map, Lang langAsset) {
        // Returns true if at least one leaf value was stored at this level or in any nested map,
        // so an empty nested map contributes nothing.
        boolean loadedAny = false;
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // String.valueOf covers non-string keys that YAML can produce, e.g. a key 1 becomes
            // "1" and a nested path gives "errors.1".
            String key = String.valueOf(entry.getKey());
            String fullKey = prefix.isEmpty() ? key : prefix + "." + key;

            if (entry.getValue() instanceof Map<?, ?> nestedMap) {
                if (flattenMap(fullKey, nestedMap, langAsset)) {
                    loadedAny = true;
                }
            } else if (entry.getValue() != null) {
                langAsset.put(fullKey, String.valueOf(entry.getValue()));
                loadedAny = true;
            }
        }
        return loadedAny;
    }
}
