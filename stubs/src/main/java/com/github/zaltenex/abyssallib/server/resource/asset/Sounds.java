/*
 * Replacement of the library: the sound events of a namespace, written as its sounds.json with
 * each variant's audio at sounds/<variant>.ogg.
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import com.github.zaltenex.abyssallib.server.resource.ResourcePack;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Sounds {
    private final String namespace;
    private final Map<String, SoundEvent> events = new LinkedHashMap<>();

    public Sounds(String namespace) {
        this.namespace = namespace;
    }

    public SoundEvent event(String name) {
        return events.computeIfAbsent(name, n -> new SoundEvent(namespace));
    }

    public void write(Map<String, byte[]> out) {
        if (events.isEmpty()) return;
        JsonObject json = new JsonObject();
        events.forEach((name, event) -> json.add(name, event.toJson()));
        out.put("assets/" + namespace + "/sounds.json", ResourcePack.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        for (SoundEvent event : events.values()) {
            for (SoundEntry entry : event.variants()) {
                out.put("assets/" + namespace + "/sounds/" + entry.name() + ".ogg", entry.ogg());
            }
        }
    }
}
