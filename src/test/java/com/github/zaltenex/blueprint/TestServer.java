/*
 * Runs the packaged plug-in in the stand-in server, as the server does it, in the folder failsafe
 * runs the integration tests in (target/server). Each instance starts from an empty data folder;
 * the resolved libraries stay between tests.
 */
package com.github.zaltenex.blueprint;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import standin.StandInServer;

final class TestServer implements AutoCloseable {
    static final Path DATA = Path.of("plugins", "Blueprint");

    final List<String> output = new ArrayList<>();
    final StandInServer standIn;
    private boolean started;

    TestServer() throws IOException {
        if (Files.exists(DATA)) {
            try (Stream<Path> paths = Files.walk(DATA)) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Files.createDirectories(Path.of("plugins"));
        Files.copy(Path.of(System.getProperty("plugin.jar")), Path.of("plugins", "blueprint.jar"), StandardCopyOption.REPLACE_EXISTING);
        standIn = new StandInServer(output::add);
    }

    /** Writes a file under plugins/Blueprint/content. */
    TestServer file(String path, String text) throws IOException {
        Path file = DATA.resolve("content").resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
        return this;
    }

    TestServer start() throws Exception {
        standIn.start();
        started = true;
        return this;
    }

    /** Runs a console line and answers what it printed. */
    List<String> run(String line) {
        int from = output.size();
        standIn.run(line);
        return new ArrayList<>(output.subList(from, output.size()));
    }

    boolean printed(String text) {
        return output.stream().anyMatch(line -> line.contains(text));
    }

    /** The entries of the written pack zip, as UTF-8 text. */
    Map<String, String> pack() throws IOException {
        Map<String, String> entries = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(DATA.resolve("blueprint.zip").toFile())) {
            for (ZipEntry entry : zip.stream().toList()) {
                entries.put(entry.getName(), new String(zip.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    @Override
    public void close() {
        if (started) standIn.stop();
    }
}
