/*
 * Integration tests for Kotlin-scripted content: a goal script, entities and items defined by YAML
 * with .kts behaviour scripts, and reload. One server starts once for the whole class, through the
 * PER_CLASS lifecycle and @BeforeAll. The tests run in @Order and read the registries and log that
 * start produced. The last test deletes and edits content and reloads, so it must stay last.
 */
package com.github.zaltenex.blueprint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.destroystokyo.paper.entity.ai.Goal;
import com.destroystokyo.paper.entity.ai.GoalType;
import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.ClickType;
import com.github.zaltenex.abyssallib.server.event.custom.entity.CustomEntitySpawnEvent.SpawnReason;
import com.github.zaltenex.abyssallib.server.registry.Registries;
import com.github.zaltenex.abyssallib.world.entity.CustomEntity;
import com.github.zaltenex.abyssallib.world.entity.DefaultGoals;
import com.github.zaltenex.abyssallib.world.item.Item;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.EnumSet;
import java.util.List;

import net.kyori.adventure.key.Key;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;
import org.bukkit.inventory.EquipmentSlot;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;

import standin.StandInEntity;

@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ScriptIT {
    /**
     * %s is filled with Spawned at start and with Risen in the reload test, so the log line shows
     * which version of the script ran.
     */
    private static final String GHOUL_SCRIPT = """
            import com.github.zaltenex.abyssallib.server.event.custom.entity.CustomEntitySpawnEvent
            object : EntityBehavior {
                override fun onSpawn(entity: LivingEntity, reason: CustomEntitySpawnEvent.SpawnReason) {
                    com.github.zaltenex.blueprint.Blueprint.getPlugin().logger.info("%s " + entity.name)
                }
            }
            """;

    private TestServer server;

    @BeforeAll
    void start() throws Exception {
        // The chase goal activates only for mobs whose name starts with G. ghoul evaluates "20*2"
        // for max health and names two unknown attributes and one unknown goal. wisp.kts evaluates
        // to null and rock.kts to a String, neither of which is a behaviour.
        server = new TestServer()
                .file("ns/data/goals/chase.kts", """
                        goal("chase", GoalType.MOVE) { mob ->
                            object : ScriptedGoalLogic {
                                override fun shouldActivate() = mob.name.startsWith("G")
                                override fun isInterruptable() = false
                            }
                        }
                        """)
                .file("ns/data/entities/ghoul.yml", """
                        base_type: zombie
                        attributes: { "minecraft:max_health": "20*2", "minecraft:luck_boost": 1, "ns:rage": 2 }
                        goals: { "#ns:chase": 3, "#ns:missing": 4 }
                        spawn_settings: { weight: 5, max_pack: 3, require_sky_darkness: true, placement: in_water }
                        """)
                .file("ns/data/entities/ghoul.kts", GHOUL_SCRIPT.formatted("Spawned"))
                .file("ns/data/items/wand.yml", """
                        material: blaze_rod
                        tooltip: { style: "ns:magic", lines: ["<gold>A humming wand"] }
                        components: { max_stack_size: 1, rarity: epic }
                        """)
                .file("ns/data/items/wand.kts", """
                        object : ItemBehavior {
                            override fun onUse(source: LivingEntity, hand: EquipmentSlot, type: ClickType) = ActionResult.SUCCESS
                        }
                        """)
                .file("ns/data/entities/wisp.yml", "category: ambient\n")
                .file("ns/data/entities/wisp.kts", "null\n")
                .file("ns/data/items/rock.yml", "material: stone\n")
                .file("ns/data/items/rock.kts", "\"not a behaviour\"\n")
                .start();
    }

    @AfterAll
    void stop() {
        server.close();
    }

    private static Mob mob(String name) {
        return new StandInEntity(name, EntityType.ZOMBIE, null);
    }

    @Test
    @Order(1)
    void aGoalScriptGivesAFactoryWhoseGoalsRunTheScriptsLogic() {
        // wisp and rock are counted among the 2 entities and 2 items even though their scripts
        // return the wrong result.
        assertTrue(server.printed("loaded 0 sounds, 0 glyphs, 0 languages, 0 atlases, 0 particles, 1 goals, 2 entities, 2 items"));
        // A registered goal is a factory that builds a new goal for the mob it is applied to.
        Goal<Mob> goal = BlueprintRegistries.GOALS.get("ns:chase").apply(mob("Ghoul"));

        assertTrue(goal.shouldActivate());
        // Zed does not start with G, so shouldActivate is false.
        assertFalse(BlueprintRegistries.GOALS.get("ns:chase").apply(mob("Zed")).shouldActivate());
        assertEquals(EnumSet.of(GoalType.MOVE), goal.getTypes());
        // The key's path is the name passed to goal(...) in the script.
        assertEquals("chase", goal.getKey().namespacedKey().getKey());
    }

    @Test
    @Order(2)
    void anEntityGetsItsAttributesGoalsSpawnSettingsAndScript() {
        CustomEntity ghoul = Registries.ENTITIES.get("ns:ghoul");

        assertEquals(EntityType.ZOMBIE, ghoul.getBaseType());
        // "20*2" is evaluated to 40.0; this is the only vanilla attribute that survives, as the
        // size check in the fourth test confirms.
        assertEquals(40.0, ghoul.getAttributes().getVanilla().get(Attribute.MAX_HEALTH));
        List<DefaultGoals.Entry> goals = ghoul.getGoals().getGoals();
        // Only #ns:chase resolves; #ns:missing is dropped, leaving one goal entry.
        assertEquals(1, goals.size());
        assertEquals(3, goals.get(0).priority());
        assertTrue(goals.get(0).factory().apply(mob("Grunt")).shouldActivate());
        CustomEntity.SpawnSettings spawn = ghoul.getSpawnSettings();
        // The YAML sets no min pack, so minPack is the default 1. require_sky_darkness maps to
        // nightOnly, and in_water maps to IN_WATER.
        assertEquals(List.of(5, 1, 3, true, CustomEntity.SpawnPlacement.IN_WATER),
                List.of(spawn.weight(), spawn.minPack(), spawn.maxPack(), spawn.nightOnly(), spawn.placement()));

        // The script logs "Spawned " plus the entity name through the plug-in's logger, so the
        // line carries the [Blueprint] prefix.
        ghoul.onSpawn(mob("Ghoul"), SpawnReason.NATURAL);
        assertTrue(server.printed("[Blueprint] Spawned Ghoul"));
    }

    @Test
    @Order(3)
    void anItemGetsItsMaterialComponentsTooltipAndScriptWhosePassFallsThrough() {
        Item wand = Registries.ITEMS.get("ns:wand");

        assertEquals(Material.BLAZE_ROD, wand.getMaterial());
        // The components from the YAML are stored under plain keys.
        assertEquals(1, wand.getData().get(Key.key("max_stack_size")).value());
        assertEquals("epic", wand.getData().get(Key.key("rarity")).value());
        assertEquals(Key.key("ns:magic"), wand.getTooltip().getStyle());
        assertEquals(1, wand.getTooltip().getLines().size());
        assertEquals(ActionResult.SUCCESS, wand.onUse(server.standIn.getPlayer(), EquipmentSlot.HAND, ClickType.RIGHT));
        // The wand script overrides only onUse, so onDrop falls through to PASS.
        assertEquals(ActionResult.PASS, wand.onDrop(server.standIn.getPlayer()));
    }

    @Test
    @Order(4)
    void unknownAttributesAndGoalsAreWarnedAboutAndSkipped() {
        assertTrue(server.printed("Unknown vanilla attribute mapped in entity ns:ghoul: minecraft:luck_boost"));
        assertTrue(server.printed("Unknown custom attribute mapped in entity ns:ghoul: ns:rage"));
        assertTrue(server.printed("Unknown goal reference mapped in entity ns:ghoul: #ns:missing"));
        assertEquals(1, Registries.ENTITIES.get("ns:ghoul").getAttributes().getVanilla().size());
    }

    @Test
    @Order(5)
    void aScriptWithTheWrongResultIsLoggedAndItsContentStillRegisters() {
        // Each bad script result is logged as SEVERE, while the content itself still registers.
        assertTrue(server.printed("[SEVERE] [Blueprint] Entity behavior script wisp.kts returned null!"));
        assertTrue(server.printed("[SEVERE] [Blueprint] Item behavior script rock.kts returned invalid type: java.lang.String"));
        // rock has no usable behaviour, so its onUse answers PASS.
        assertEquals(ActionResult.PASS, Registries.ITEMS.get("ns:rock").onUse(server.standIn.getPlayer(), EquipmentSlot.HAND, ClickType.RIGHT));
        assertTrue(Registries.ENTITIES.getAll().containsKey("ns:wisp"));
    }

    @Test
    @Order(6)
    void reloadUnloadsRemovedContentAndRunsAnEditedScript() throws Exception {
        // TestServer.DATA is relative to the working directory, so this is the same content folder
        // the server reads.
        Path content = TestServer.DATA.resolve("content/ns/data");
        Files.delete(content.resolve("items/wand.yml"));
        Path ghoulScript = content.resolve("entities/ghoul.kts");
        Files.writeString(ghoulScript, GHOUL_SCRIPT.formatted("Risen"));
        // The modification time is moved ten seconds ahead so it clearly differs from the time the
        // file had when start loaded it.
        Files.setLastModifiedTime(ghoulScript, FileTime.fromMillis(System.currentTimeMillis() + 10_000));

        server.run("/bp reload");

        // Deleting wand.yml removes ns:wand from the registry on reload.
        assertNull(Registries.ITEMS.get("ns:wand"));
        // The registered ghoul now runs the edited script, so it logs Risen instead of Spawned.
        Registries.ENTITIES.get("ns:ghoul").onSpawn(mob("Ghoul"), SpawnReason.COMMAND);
        assertTrue(server.printed("[Blueprint] Risen Ghoul"));
    }
}
