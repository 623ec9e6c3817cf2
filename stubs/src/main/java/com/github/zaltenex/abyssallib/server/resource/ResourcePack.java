/*
 * Replacement of the library: a resource pack a plug-in builds in memory, namespace by namespace.
 * register writes it as <id>.zip in the plug-in's data folder and has the server serve it;
 * unregister stops serving it and drops its glyphs from Font's lookup.
 */
package com.github.zaltenex.abyssallib.server.resource;

import com.github.zaltenex.abyssallib.server.resource.asset.Font;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ResourcePack {
    /** How every JSON file of a pack is written. */
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private final JavaPlugin plugin;
    private final String id;
    private final Map<String, Namespace> namespaces = new LinkedHashMap<>();
    private int nextGlyph = 0xE000;
    private boolean registered;

    public ResourcePack(JavaPlugin plugin, String id) {
        this.plugin = plugin;
        this.id = id;
    }

    public Namespace namespace(String namespace) {
        return namespaces.computeIfAbsent(namespace, name -> new Namespace(this, name));
    }

    /** The next free private-use character of this pack; Font takes one for each glyph. */
    public synchronized char nextGlyphChar() {
        if (nextGlyph > 0xF8FF) throw new IllegalStateException("Resource pack '" + id + "' has run out of glyph characters");
        return (char) nextGlyph++;
    }

    public void register(boolean flag) {
        // The flag has no effect here.
        Map<String, byte[]> files = new LinkedHashMap<>();
        JsonObject pack = new JsonObject();
        pack.addProperty("pack_format", 46);
        pack.addProperty("description", plugin.getName() + " resource pack");
        JsonObject mcmeta = new JsonObject();
        mcmeta.add("pack", pack);
        files.put("pack.mcmeta", GSON.toJson(mcmeta).getBytes(StandardCharsets.UTF_8));
        for (Namespace namespace : namespaces.values()) namespace.write(files);

        File zip = new File(plugin.getDataFolder(), id + ".zip");
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue());
                out.closeEntry();
            }
        } catch (IOException e) {
            plugin.getLogger().severe("Could not write resource pack " + zip + ": " + e.getMessage());
            return;
        }
        Bukkit.getServer().serveResourcePack(id, zip);
        registered = true;
    }

    public void unregister() {
        if (registered) Bukkit.getServer().stopServingResourcePack(id);
        registered = false;
        Font.dropGlyphs(this);
    }
}
