/*
 * Replacement of the library: the translations of one locale in a namespace, written as the flat
 * JSON object lang/<locale>.json.
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import com.github.zaltenex.abyssallib.server.resource.ResourcePack;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Lang {
    private final String namespace;
    private final String locale;
    private final Map<String, String> entries = new LinkedHashMap<>();

    public Lang(String namespace, String locale) {
        this.namespace = namespace;
        this.locale = locale;
    }

    public void put(String key, String value) {
        entries.put(key, value);
    }

    public void write(Map<String, byte[]> out) {
        out.put("assets/" + namespace + "/lang/" + locale + ".json", ResourcePack.GSON.toJson(entries).getBytes(StandardCharsets.UTF_8));
    }
}
