/*
 * Stand-in of the server API: a namespace:key pair; a key without a namespace is minecraft's.
 */
package org.bukkit;

public record NamespacedKey(String namespace, String key) {

    public static NamespacedKey fromString(String string) {
        int colon = string.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : string.substring(0, colon);
        String key = string.substring(colon + 1);
        if (namespace.isEmpty()) namespace = "minecraft";
        if (key.isEmpty() || !namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9._/-]+")) return null;
        return new NamespacedKey(namespace, key);
    }

    public String getNamespace() { return namespace; }
    public String getKey() { return key; }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
