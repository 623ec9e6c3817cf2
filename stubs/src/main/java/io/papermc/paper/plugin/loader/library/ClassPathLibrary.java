/* Stand-in of the server API: a source of library jars for a plug-in's class path. */
package io.papermc.paper.plugin.loader.library;

import java.nio.file.Path;
import java.util.function.Consumer;

public interface ClassPathLibrary {
    /** Hands each jar of this library to the store. */
    void register(Consumer<Path> store);
}
