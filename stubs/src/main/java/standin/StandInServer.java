/*
 * Stand-in server: plays the host's part for one plug-in, in the current folder as a server does.
 * It takes the plug-in jar from plugins/, reads its paper-plugin.yml, runs its loader (whose
 * Maven libraries resolve into libraries/), builds the plug-in's class loader from the jar and
 * those libraries, creates the main class with data folder plugins/<name> and enables it; if
 * enabling throws, the error is printed and the plug-in disabled, as a server does. Console
 * lines then drive it (see run) until `stop` or the end of input, and the plug-in is disabled.
 * Everything logged, sent to the player or opened for them is printed.
 */
package standin;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.plugin.loader.PluginClasspathBuilder;
import io.papermc.paper.plugin.loader.PluginLoader;
import io.papermc.paper.plugin.loader.library.ClassPathLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    public static final String PLAYER_NAME = "Steve";

    private final Server server;
    private final StandInPlayer player;
    private final CommandSender console;
    private JavaPlugin plugin;
    private boolean enabled;

    public StandInServer(Consumer<String> out) {
        server = new Server(out);
        Bukkit.setServer(server);
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) root.removeHandler(handler);
        root.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String line = "[" + record.getLevel() + "] [" + record.getLoggerName() + "] " + record.getMessage();
                out.accept(record.getThrown() == null ? line : line + ": " + record.getThrown());
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
        player = new StandInPlayer(PLAYER_NAME, new Location(server.getWorld(), 0, 64, 0));
        player.setOp(true);
        console = new CommandSender() {
            @Override public String getName() { return "Console"; }
            @Override public boolean isOp() { return true; }
            @Override public boolean hasPermission(String permission) { return true; }
            @Override public void sendMessage(Component message) { server.print("[to Console] " + MiniMessage.miniMessage().serialize(message)); }
        };
    }

    public Server getServer() { return server; }
    public StandInPlayer getPlayer() { return player; }
    public JavaPlugin getPlugin() { return plugin; }

    /** Loads and enables the plug-in jar found in plugins/. */
    public void start() throws Exception {
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) throw new IllegalStateException("No plug-in jar in " + new File("plugins").getAbsolutePath());
        File jar = jars[0];
        Map<String, Object> description;
        try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getEntry("paper-plugin.yml"))) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        List<URL> classPath = new ArrayList<>(List.of(jar.toURI().toURL()));
        ClassLoader parent = getClass().getClassLoader();
        if (description.get("loader") instanceof String loaderClass) {
            server.print("[Server] Resolving libraries for " + name);
            try (URLClassLoader loaderClassLoader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, parent)) {
                PluginLoader loader = (PluginLoader) loaderClassLoader.loadClass(loaderClass).getDeclaredConstructor().newInstance();
                List<URL> libraries = new ArrayList<>();
                loader.classloader(new PluginClasspathBuilder() {
                    @Override
                    public PluginClasspathBuilder addLibrary(ClassPathLibrary library) {
                        library.register(path -> libraries.add(toUrl(path.toFile())));
                        return this;
                    }
                });
                server.print("[Server] Loaded " + libraries.size() + " libraries for " + name);
                classPath.addAll(libraries);
            }
        }
        URLClassLoader pluginClassLoader = new URLClassLoader(classPath.toArray(URL[]::new), parent);
        plugin = (JavaPlugin) pluginClassLoader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File("plugins", name));
        server.print("[Server] Enabling " + name + " v" + description.get("version"));
        try {
            enabled = true;
            plugin.onEnable();
        } catch (Throwable e) {
            printError("enabling", e);
            disable();
        }
        server.print("[Server] Done. " + PLAYER_NAME + " is online at (0, 64, 0) in world, as an operator.");
    }

    private static URL toUrl(File file) {
        try {
            return file.toURI().toURL();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Disables the plug-in, if it is enabled, and stops. */
    public void stop() {
        if (enabled) disable();
        server.print("[Server] Stopped.");
    }

    private void disable() {
        enabled = false;
        server.print("[Server] Disabling " + plugin.getName());
        try {
            plugin.onDisable();
        } catch (Throwable e) {
            printError("disabling", e);
        }
        server.getScheduler().cancelTasks();
    }

    /** Prints an error out of the plug-in's onEnable or onDisable with its stack trace, as a server logs it. */
    private void printError(String action, Throwable e) {
        StringWriter trace = new StringWriter();
        e.printStackTrace(new PrintWriter(trace));
        server.print("[Server] Error occurred while " + action + " " + plugin.getName() + "\n" + trace.toString().stripTrailing());
    }

    /**
     * Runs one console line: `/<command>` is run by the player, `chat <text>` makes the player
     * chat, `op` and `deop` switch the player's operator status, `tick <n>` runs the scheduler n
     * ticks, and any other line is a command run by the console.
     */
    public void run(String line) {
        if (line.isBlank()) return;
        if (line.startsWith("/")) {
            server.print("[Server] " + PLAYER_NAME + " issued server command: " + line);
            server.getCommands().dispatch(new CommandSourceStack(player, player), line.substring(1));
        } else if (line.startsWith("chat ")) {
            AsyncChatEvent event = new AsyncChatEvent(player, Component.text(line.substring(5)));
            server.getPluginManager().callEvent(event);
            server.print("<" + PLAYER_NAME + "> " + MiniMessage.miniMessage().serialize(event.message()));
        } else if (line.equals("op") || line.equals("deop")) {
            player.setOp(line.equals("op"));
            server.print("[Server] " + (player.isOp() ? "Made " + PLAYER_NAME + " a server operator" : "Made " + PLAYER_NAME + " no longer a server operator"));
        } else if (line.startsWith("tick")) {
            String[] words = line.trim().split("\\s+");
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            for (int i = 0; i < ticks; i++) server.getScheduler().tick();
        } else {
            server.getCommands().dispatch(new CommandSourceStack(console, null), line);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer standIn = new StandInServer(System.out::println);
        standIn.start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
            try {
                standIn.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[Server] Error running '" + line + "': " + e);
            }
        }
        standIn.stop();
    }
}
