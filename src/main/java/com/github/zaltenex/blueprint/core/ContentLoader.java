/*
 * Walks content/<namespace>/data/<type>/ in the plugin data folder and hands each .yml or .kts
 * file to the processor registered for that type directory. Each namespace gets two passes:
 * preProcess over all types, then process over all types. Definitions made during any preProcess
 * therefore exist before that namespace's process calls. Namespaces run one after another, so a
 * later namespace's preProcess runs after an earlier one's process. When all namespaces are done,
 * deferred entity and item registries are applied and a summary of the counters is logged.
 */
package com.github.zaltenex.blueprint.core;

import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.processor.AtlasProcessor;
import com.github.zaltenex.blueprint.core.processor.ContentProcessor;
import com.github.zaltenex.blueprint.core.processor.CoreShaderProcessor;
import com.github.zaltenex.blueprint.core.processor.EntityProcessor;
import com.github.zaltenex.blueprint.core.processor.GlyphProcessor;
import com.github.zaltenex.blueprint.core.processor.GoalProcessor;
import com.github.zaltenex.blueprint.core.processor.ItemProcessor;
import com.github.zaltenex.blueprint.core.processor.LangProcessor;
import com.github.zaltenex.blueprint.core.processor.ParticleProcessor;
import com.github.zaltenex.blueprint.core.processor.PostEffectProcessor;
import com.github.zaltenex.blueprint.core.processor.SoundProcessor;
import com.github.zaltenex.blueprint.core.scripting.ScriptManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.text.logger.slf4j.ComponentLogger;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class ContentLoader {
    private final Blueprint plugin;
    private final ResourcesHolder resourcesHolder;
    /**
     * LinkedHashMap keeps insertion order, so types are handled in the order they are put below.
     * If one processor relies on another's registrations, it must be put after it.
     */
    private final Map<String, ContentProcessor> processors = new LinkedHashMap<>();

    public ContentLoader(Blueprint plugin, ResourcesHolder resourcesHolder, ScriptManager scriptManager) {
        this.plugin = plugin;
        this.resourcesHolder = resourcesHolder;

        // Keys are the exact directory names looked up under each namespace's data folder.
        processors.put("sounds", new SoundProcessor());
        processors.put("glyphs", new GlyphProcessor());
        processors.put("lang", new LangProcessor());
        processors.put("atlases", new AtlasProcessor());
        processors.put("particles", new ParticleProcessor());
        // Goal, entity and item processors share the plugin's single ScriptManager.
        processors.put("goals", new GoalProcessor(scriptManager));
        processors.put("entities", new EntityProcessor(scriptManager));
        processors.put("items", new ItemProcessor(scriptManager));
        processors.put("core_shaders", new CoreShaderProcessor());
        processors.put("post_effects", new PostEffectProcessor());
    }

    public void loadAll() {
        // Registries are cleared first so a reload never keeps definitions from files that were
        // removed.
        BlueprintRegistries.clearAll();

        File contentDir = new File(plugin.getDataFolder(), "content");
        // A missing content folder is created and the method returns early. This leaves registries
        // empty, skips the deferred apply and logs no summary.
        if (!contentDir.exists()) {
            contentDir.mkdirs();
            return;
        }

        File[] namespaces = contentDir.listFiles();
        if (namespaces == null) return;

        ComponentLogger logger = plugin.getComponentLogger();

        for (File nsDir : namespaces) {
            // Only directories count as namespaces; the folder name becomes the namespace string
            // passed to every processor.
            if (!nsDir.isDirectory()) continue;

            String ns = nsDir.getName();
            logger.info(MiniMessage.miniMessage().deserialize("<aqua>Loading namespace:</aqua> <gold>" + ns + "</gold>"));
            File dataDir = new File(nsDir, "data");

            // A namespace without a data directory is still logged as loading but contributes
            // nothing.
            if (!dataDir.exists() || !dataDir.isDirectory()) continue;

            for (Map.Entry<String, ContentProcessor> entry : processors.entrySet()) {
                File typeDir = new File(dataDir, entry.getKey());
                if (!typeDir.exists() || !typeDir.isDirectory()) continue;

                File[] files = typeDir.listFiles();
                if (files == null) continue;

                for (File file : files) {
                    // Only .yml and .kts names are passed on. Every processor receives both kinds
                    // and decides what each means.
                    if (file.getName().endsWith(".yml") || file.getName().endsWith(".kts")) {
                        entry.getValue().preProcess(ns, typeDir, file, resourcesHolder);
                    }
                }
            }

            // Second pass repeats the same directory walk, calling process once every type in this
            // namespace has been pre-processed.
            for (Map.Entry<String, ContentProcessor> entry : processors.entrySet()) {
                File typeDir = new File(dataDir, entry.getKey());
                if (!typeDir.exists() || !typeDir.isDirectory()) continue;

                File[] files = typeDir.listFiles();
                if (files == null) continue;

                for (File file : files) {
                    if (file.getName().endsWith(".yml") || file.getName().endsWith(".kts")) {
                        entry.getValue().process(ns, typeDir, file, resourcesHolder);
                    }
                }
            }
        }

        // Deferred registries are applied once, after all namespaces, so entities and items from
        // every namespace are registered together.
        for (var deferred : BlueprintRegistries.ENTITY_REGISTRIES.getAll().values()) deferred.apply();
        for (var deferred : BlueprintRegistries.ITEM_REGISTRIES.getAll().values()) deferred.apply();

        // Totals span all namespaces together and cover only this load, since clearAll reset the
        // counters.
        logger.info(MiniMessage.miniMessage().deserialize(
                "<green>Successfully loaded <white>" + BlueprintRegistries.SOUND_COUNT +
                        "</white> sounds, <white>" + BlueprintRegistries.GLYPH_COUNT + "</white> glyphs, " +
                        "<white>" + BlueprintRegistries.LANG_COUNT + "</white> languages, " +
                        "<white>" + BlueprintRegistries.ATLAS_COUNT + "</white> atlases, " +
                        "<white>" + BlueprintRegistries.PARTICLE_COUNT + "</white> particles, " +
                        "<white>" + BlueprintRegistries.GOAL_COUNT + "</white> goals, " +
                        "<white>" + BlueprintRegistries.ENTITY_COUNT + "</white> entities, " +
                        "<white>" + BlueprintRegistries.ITEM_COUNT + "</white> items, " +
                        "<white>" + BlueprintRegistries.CORE_SHADER_COUNT + "</white> core shaders, and " +
                        "<white>" + BlueprintRegistries.POST_EFFECT_COUNT + "</white> post effects.</green>"
        ));
    }
}
