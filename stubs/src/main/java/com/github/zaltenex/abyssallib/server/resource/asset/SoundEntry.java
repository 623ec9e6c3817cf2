/*
 * Replacement of the library: one variant of a sound event, its .ogg audio and its settings.
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import com.google.gson.JsonObject;

public class SoundEntry {
    private final String name;
    private final byte[] ogg;
    private float volume = 1.0f;
    private float pitch = 1.0f;
    private int weight = 1;
    private boolean stream;
    private int attenuationDistance = 16;
    private boolean preload;
    private String type = "file";

    SoundEntry(String name, byte[] ogg) {
        this.name = name;
        this.ogg = ogg;
    }

    public SoundEntry volume(float volume) { this.volume = volume; return this; }
    public SoundEntry pitch(float pitch) { this.pitch = pitch; return this; }
    public SoundEntry weight(int weight) { this.weight = weight; return this; }
    public SoundEntry stream(boolean stream) { this.stream = stream; return this; }
    public SoundEntry attenuationDistance(int distance) { this.attenuationDistance = distance; return this; }
    public SoundEntry preload(boolean preload) { this.preload = preload; return this; }
    public SoundEntry type(String type) { this.type = type; return this; }

    String name() { return name; }
    byte[] ogg() { return ogg; }

    JsonObject toJson(String namespace) {
        JsonObject json = new JsonObject();
        json.addProperty("name", namespace + ":" + name);
        json.addProperty("volume", volume);
        json.addProperty("pitch", pitch);
        json.addProperty("weight", weight);
        json.addProperty("stream", stream);
        json.addProperty("attenuation_distance", attenuationDistance);
        json.addProperty("preload", preload);
        json.addProperty("type", type);
        return json;
    }
}
