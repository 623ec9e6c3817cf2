/*
 * Creates a Kotlin script engine through the plugin's class loader and runs .kts files with it.
 * The constructor builds the engine once and binds a ScriptUtils under the name utils. eval wraps
 * each file's text with default imports and a goal helper that calls utils, compiles the result,
 * and keeps the compiled script in a static cache keyed by absolute path and modification time.
 * Both steps change JVM properties and the thread's context class loader for a while, and put the
 * saved values back in finally.
 */
package com.github.zaltenex.blueprint.core.scripting;

import com.github.zaltenex.abyssallib.server.scheduler.Scheduler;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.scripting.api.ScriptUtils;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.script.Bindings;
import javax.script.Compilable;
import javax.script.CompiledScript;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

public class ScriptManager {

    /**
     * Static, so all ScriptManager instances share it. An entry is reused only when the file's
     * lastModified equals the stored value exactly; otherwise the file is recompiled and the entry
     * replaced.
     */
    private static final Map<String, CachedScript> SCRIPT_CACHE = new ConcurrentHashMap<>();
    private final ScriptEngine engine;
    private final ScriptUtils scriptUtils;

    private final String cachedClasspath = buildPluginClasspath();

    private record CachedScript(long lastModified, CompiledScript compiledScript) {}

    public ScriptManager(Scheduler scheduler) {
        // Only these two values are saved and put back in finally, and only when they were
        // non-null. The other two properties set below keep their new values.
        String origVersion = System.getProperty("java.version");
        String origSpec = System.getProperty("java.specification.version");
        ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();

        try {
            System.setProperty("java.version", "21.0.0");
            System.setProperty("java.specification.version", "21");
            System.setProperty("idea.use.native2.idea", "true");
            System.setProperty("kotlin.script.classpath", cachedClasspath);

            // Force the current thread to use the Plugin's isolated ClassLoader.
            Thread.currentThread().setContextClassLoader(Blueprint.class.getClassLoader());

            // A ScriptEngineManager given a class loader looks up engine factories through that
            // loader, so only factories visible to the plugin are found.
            ScriptEngineManager manager = new ScriptEngineManager(Blueprint.class.getClassLoader());
            this.engine = manager.getEngineByExtension("kts");
            this.scriptUtils = new ScriptUtils(scheduler);

            // When no factory handles the "kts" extension, engine stays null and every later eval
            // call logs and returns null.
            if (engine != null) {
                Bindings bindings = engine.getBindings(ScriptContext.ENGINE_SCOPE);
                bindings.put("utils", scriptUtils);
            } else {
                Blueprint.getPlugin().getLogger().severe("CRITICAL: KTS ScriptEngine could not be loaded!");
            }

        } finally {
            Thread.currentThread().setContextClassLoader(oldLoader);
            if (origVersion != null) System.setProperty("java.version", origVersion);
            if (origSpec != null) System.setProperty("java.specification.version", origSpec);
        }
    }

    public Object eval(File scriptFile) {
        if (engine == null) {
            Blueprint.getPlugin().getLogger().severe("Cannot evaluate " + scriptFile.getName() + " because the Kotlin ScriptEngine is null.");
            return null;
        }
        if (!scriptFile.exists()) {
            Blueprint.getPlugin().getLogger().severe("Script file not found: " + scriptFile.getAbsolutePath());
            return null;
        }

        long lastMod = scriptFile.lastModified();
        String path = scriptFile.getAbsolutePath();

        // A cache hit runs the stored compiled script directly, without the property and
        // class-loader overrides used for compiling below.
        CachedScript cached = SCRIPT_CACHE.get(path);
        if (cached != null && cached.lastModified() == lastMod) {
            try {
                return cached.compiledScript().eval();
            } catch (Exception e) {
                Blueprint.getPlugin().getLogger().severe("Error evaluating cached script: " + scriptFile.getName());
                e.printStackTrace();
                return null;
            }
        }

        String origVersion = System.getProperty("java.version");
        String origSpec = System.getProperty("java.specification.version");
        ClassLoader oldLoader = Thread.currentThread().getContextClassLoader();

        try {
            System.setProperty("java.version", "21.0.0");
            System.setProperty("java.specification.version", "21");
            System.setProperty("kotlin.script.classpath", cachedClasspath);

            Thread.currentThread().setContextClassLoader(Blueprint.class.getClassLoader());

            // These default imports come first in the generated source, so scripts can use the
            // listed packages without importing them.
            StringBuilder imports = new StringBuilder();
            imports.append("import com.github.zaltenex.blueprint.core.scripting.api.*\n");
            imports.append("import org.bukkit.entity.*\n");
            imports.append("import org.bukkit.inventory.*\n");
            imports.append("import org.bukkit.block.*\n");
            imports.append("import org.bukkit.Material\n");
            imports.append("import com.github.zaltenex.abyssallib.world.entity.*\n");
            imports.append("import com.github.zaltenex.abyssallib.world.item.*\n");
            imports.append("import com.github.zaltenex.abyssallib.server.event.*\n");
            imports.append("import com.github.zaltenex.abyssallib.server.event.context.item.*\n");
            imports.append("import com.destroystokyo.paper.entity.ai.*\n");

            StringBuilder body = new StringBuilder();
            List<String> lines = Files.readAllLines(scriptFile.toPath());
            for (String line : lines) {
                if (line.trim().startsWith("import ")) {
                    imports.append(line).append("\n");
                } else {
                    body.append(line).append("\n");
                }
            }

            // The helper turns its vararg types into a List and passes it to utils.createGoal. It
            // relies on the utils binding from the constructor, and on Mob, GoalType and
            // ScriptedGoalLogic being resolved through the default imports.
            String injectedFunction =
                    "fun goal(keyName: String, vararg types: GoalType, logic: (Mob) -> ScriptedGoalLogic): java.util.function.Function<Mob, com.destroystokyo.paper.entity.ai.Goal<Mob>> {\n" +
                            "    return utils.createGoal(keyName, types.toList(), logic)\n" +
                            "}\n";

            // The final order is imports, then the helper, then the script body.
            String finalCode = imports.append(injectedFunction).append(body).toString();

            // Only a Compilable engine gets cached. Any other engine evaluates the source again on
            // every call.
            if (engine instanceof Compilable compilable) {
                CompiledScript compiled = compilable.compile(finalCode);
                SCRIPT_CACHE.put(path, new CachedScript(lastMod, compiled));
                return compiled.eval();
            } else {
                return engine.eval(finalCode);
            }
        } catch (Exception e) {
            Blueprint.getPlugin().getLogger().severe("Runtime/Syntax error evaluating script: " + scriptFile.getName());
            e.printStackTrace();
            return null;
        } finally {
            Thread.currentThread().setContextClassLoader(oldLoader);
            if (origVersion != null) System.setProperty("java.version", origVersion);
            if (origSpec != null) System.setProperty("java.specification.version", origSpec);
        }
    }

    /**
     * Entries are added in this order: the plugin loader's URLs, jars under libraries, jars under
     * plugins, and finally java.class.path. Both folder names are relative to the working
     * directory. URLs that can't be turned into files are skipped.
     */
    private String buildPluginClasspath() {
        StringBuilder cp = new StringBuilder();

        ClassLoader classLoader = Blueprint.class.getClassLoader();
        if (classLoader instanceof URLClassLoader urlClassLoader) {
            for (URL url : urlClassLoader.getURLs()) {
                try {
                    File file = new File(url.toURI());
                    cp.append(file.getAbsolutePath()).append(File.pathSeparator);
                } catch (Exception ignored) {
                }
            }
        }

        File librariesFolder = new File("libraries");
        if (librariesFolder.exists() && librariesFolder.isDirectory()) {
            scanForJars(librariesFolder, cp);
        }

        File pluginsFolder = new File("plugins");
        if (pluginsFolder.exists() && pluginsFolder.isDirectory()) {
            scanForJars(pluginsFolder, cp);
        }

        // Every earlier entry ends with a path separator, so appending the JVM classpath last
        // leaves no trailing separator.
        cp.append(System.getProperty("java.class.path"));
        return cp.toString();
    }

    /**
     * Walks the folder depth-first and adds every file whose name ends in ".jar". listFiles
     * returns null when the folder can't be listed, and that branch is then skipped.
     */
    private void scanForJars(File folder, StringBuilder cp) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scanForJars(file, cp);
            } else if (file.getName().endsWith(".jar")) {
                cp.append(file.getAbsolutePath()).append(File.pathSeparator);
            }
        }
    }
}
