/*
 * Owns the plugin's resource pack and reads raw asset bytes from
 * content/<namespace>/assets/<type>/<path> in the data folder. reloadPack replaces the pack with a
 * new instance, so it belongs between unregisterPack and registerPack.
 */
package com.github.zaltenex.blueprint.core;

import com.github.zaltenex.abyssallib.server.resource.ResourcePack;
import com.github.zaltenex.blueprint.Blueprint;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class ResourcesHolder {
    private final Blueprint plugin;
    private ResourcePack pack;

    public ResourcesHolder(Blueprint plugin) {
        this.plugin = plugin;
        this.pack = new ResourcePack(plugin, "blueprint");
    }

    public byte[] getAsset(String namespace, String type, String path) {
        File file = new File(plugin.getDataFolder(), "content/" + namespace + "/assets/" + type + "/" + path);
        // Returns null for both a missing file and a read failure, so callers cannot tell the two
        // apart.
        if (!file.exists()) return null;
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public ResourcePack getPack() { return pack; }
    public void registerPack() { pack.register(true); }
    public void unregisterPack() { pack.unregister(); }
    public void reloadPack() { this.pack = new ResourcePack(plugin, "blueprint"); }
}
