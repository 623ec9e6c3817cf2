/* Stand-in of the server API: a plug-in's loader, run before its classes load, to add libraries. */
package io.papermc.paper.plugin.loader;

public interface PluginLoader {
    void classloader(PluginClasspathBuilder classpathBuilder);
}
