package com.github.zaltenex.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.zaltenex.blueprint.event.custom.BlueprintLoadEvent;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.junit.jupiter.api.Test;

class BlueprintIT {

    @Test
    void enablesWithANamespaceLogsTheSummaryAndPostsTheLoadEvent() throws Exception {
        try (TestServer server = new TestServer()) {
            List<Event> posted = new ArrayList<>();
            // The listener must be registered before start(), because the load event is posted
            // during enable; the executor lambda simply stores each event it receives.
            server.standIn.getServer().getPluginManager().registerEvent(BlueprintLoadEvent.class, EventPriority.NORMAL, posted::add);
            // One lang file under the namespace demo is the only content, which gives the summary
            // count of 1 language and 0 for every other type.
            server.file("demo/data/lang/en_us.yml", "menu:\n  title: Hello\n").start();

            assertTrue(server.printed("[Blueprint] Loading namespace: demo"));
            assertTrue(server.printed("Successfully loaded 0 sounds, 0 glyphs, 1 languages, 0 atlases"));
            assertFalse(server.printed("CRITICAL"));
            assertEquals(1, posted.size());
        }
    }

    @Test
    void reloadAnswersThePlayerIsRefusedAfterDeopAndRunsFromTheConsole() throws Exception {
        try (TestServer server = new TestServer().start()) {
            // As the replies show, a line with a leading slash runs as player Steve and is
            // answered "[to Steve]", while a line without one runs from the console.
            assertTrue(server.run("/bp reload").contains("[to Steve] <green>Blueprint reloaded successfully!"));
            server.run("deop");
            // After deop the player gets the server's generic unknown-command reply rather than a
            // refusal message from Blueprint.
            assertTrue(server.run("/blueprint reload").contains("[to Steve] <red>Unknown or incomplete command, see below for error"));
            assertTrue(server.run("bp reload").contains("[to Console] <green>Blueprint reloaded successfully!"));
        }
    }
}
