/*
 * Replacement of the library: a PNG texture of a resource pack, at textures/<path>.png in its
 * namespace; the path has no ".png", e.g. "font/heart".
 */
package com.github.zaltenex.abyssallib.server.resource.asset;

import java.util.Map;

public record Texture(String namespace, String path, byte[] png) {

    public void write(Map<String, byte[]> out) {
        out.put("assets/" + namespace + "/textures/" + path + ".png", png);
    }
}
