/*
 * Global static registries shared by the content processors, commands and loader, plus per-type
 * counters that feed the load summary log. clearAll empties every registry and counter so each
 * load or reload starts from nothing; ContentLoader.loadAll calls it first. All state is static,
 * so one set exists for the whole server and survives reloads only through clearAll.
 */
package com.github.zaltenex.blueprint.core;

import com.destroystokyo.paper.entity.ai.Goal;
import com.github.zaltenex.abyssallib.server.registry.DeferredRegistry;
import com.github.zaltenex.abyssallib.server.registry.Registry;
import com.github.zaltenex.abyssallib.world.entity.CustomEntity;
import com.github.zaltenex.abyssallib.world.item.Item;
import com.github.zaltenex.abyssallib.world.particle.Generator;
import com.github.zaltenex.abyssallib.world.particle.ParticleRenderer;
import com.github.zaltenex.abyssallib.world.particle.Transformer;
import com.github.zaltenex.blueprint.core.codec.GlyphDef;
import com.github.zaltenex.blueprint.core.particle.ParticleTemplate;

import java.util.function.Function;

import org.bukkit.entity.Mob;

public class BlueprintRegistries {
    public static final Registry<GlyphDef> GLYPH_DEFS = new Registry<>();
    public static final Registry<Generator> GENERATORS = new Registry<>();
    public static final Registry<ParticleRenderer> RENDERERS = new Registry<>();
    public static final Registry<Transformer> TRANSFORMERS = new Registry<>();
    public static final Registry<ParticleTemplate> PARTICLE_TEMPLATES = new Registry<>();
    /**
     * Goals are stored as factories that build a new Goal for each Mob passed in, not as shared
     * goal instances.
     */
    public static final Registry<Function<Mob, Goal<Mob>>> GOALS = new Registry<>();
    /**
     * Entity and item registries hold deferred registries, which ContentLoader applies after all
     * namespaces are processed and clearAll unloads.
     */
    public static final Registry<DeferredRegistry<CustomEntity>> ENTITY_REGISTRIES = new Registry<>();
    public static final Registry<DeferredRegistry<Item>> ITEM_REGISTRIES = new Registry<>();

    // Logging Stats
    public static int SOUND_COUNT = 0;
    public static int GLYPH_COUNT = 0;
    public static int LANG_COUNT = 0;
    public static int ATLAS_COUNT = 0;
    public static int PARTICLE_COUNT = 0;
    public static int ENTITY_COUNT = 0;
    public static int ITEM_COUNT = 0;
    public static int GOAL_COUNT = 0;
    public static int POST_EFFECT_COUNT = 0;
    public static int CORE_SHADER_COUNT = 0;

    public static void clearAll() {
        GLYPH_DEFS.clear();
        GENERATORS.clear();
        RENDERERS.clear();
        TRANSFORMERS.clear();
        PARTICLE_TEMPLATES.clear();
        GOALS.clear();
        // Each deferred registry is unloaded before its holder is cleared, because after clear it
        // can no longer be reached to undo what apply registered.
        for (DeferredRegistry<CustomEntity> reg : ENTITY_REGISTRIES.getAll().values()) reg.unload();
        ENTITY_REGISTRIES.clear();
        for (DeferredRegistry<Item> reg : ITEM_REGISTRIES.getAll().values()) reg.unload();
        ITEM_REGISTRIES.clear();

        // Counters are reset alongside the registries, so the summary after a reload reports only
        // the new load, not a running total.
        SOUND_COUNT = 0;
        GLYPH_COUNT = 0;
        LANG_COUNT = 0;
        ATLAS_COUNT = 0;
        PARTICLE_COUNT = 0;
        ENTITY_COUNT = 0;
        ITEM_COUNT = 0;
        GOAL_COUNT = 0;
        POST_EFFECT_COUNT = 0;
        CORE_SHADER_COUNT = 0;
    }
}
