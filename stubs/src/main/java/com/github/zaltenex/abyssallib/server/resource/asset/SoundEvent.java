/*
 * Replacement of the library: one sound event of a namespace's sounds.json and its variants.
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.SoundCategory;

public class SoundEvent {
    private final String namespace;
    private final List<SoundEntry> variants = new ArrayList<>();
    private SoundCategory category = SoundCategory.MASTER;
    private String subtitle;
    private boolean replace;

    SoundEvent(String namespace) {
        this.namespace = namespace;
    }

    public void category(SoundCategory category) { this.category = category; }
    public void subtitle(String subtitle) { this.subtitle = subtitle; }
    public void replace(boolean replace) { this.replace = replace; }

    public SoundEntry addVariant(String name, byte[] ogg) {
        SoundEntry entry = new SoundEntry(name, ogg);
        variants.add(entry);
        return entry;
    }

    List<SoundEntry> variants() { return variants; }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("category", category.name().toLowerCase(Locale.ROOT));
        json.addProperty("replace", replace);
        if (subtitle != null) json.addProperty("subtitle", subtitle);
        JsonArray sounds = new JsonArray();
        variants.forEach(entry -> sounds.add(entry.toJson(namespace)));
        json.add("sounds", sounds);
        return json;
    }
}
