/*
 * Stand-in of the server API: the static door to the running server. The stand-in server installs
 * its Server here; the library replacement reaches events, scheduler, commands and the world
 * through it.
 */
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static Server getServer() { return server; }

    public static void setServer(Server server) { Bukkit.server = server; }
}
