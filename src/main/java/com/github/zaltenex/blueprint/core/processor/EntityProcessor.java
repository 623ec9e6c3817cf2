/*
 * Turns an entity YAML file into a deferred custom-entity registration. The YAML is decoded into
 * an EntityDef. A .kts script with the same base name, if present, is evaluated and must return an
 * EntityBehavior. The definition and behaviour are then captured in a factory registered in the
 * namespace's deferred entity registry, which is created on first use and shared by later files of
 * that namespace.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.server.registry.DeferredRegistry;
import com.github.zaltenex.abyssallib.server.registry.Registries;
import com.github.zaltenex.abyssallib.world.entity.CustomEntity;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.codec.EntityCodecs;
import com.github.zaltenex.blueprint.core.codec.EntityDef;
import com.github.zaltenex.blueprint.core.entity.ScriptedCustomEntity;
import com.github.zaltenex.blueprint.core.scripting.ScriptManager;
import com.github.zaltenex.blueprint.core.scripting.api.EntityBehavior;

import java.io.File;

public class EntityProcessor implements ContentProcessor {
    private final ScriptManager scriptManager;

    public EntityProcessor(ScriptManager scriptManager) {
        this.scriptManager = scriptManager;
    }

    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // Non-YAML files such as the .kts scripts themselves are skipped here.
        if (!dataFile.getName().endsWith(".yml")) return;

        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);
        // The empty path decodes the whole file as one EntityDef, with null as the fallback that
        // signals a decode failure.
        Config.Value<EntityDef> val = config.value("", null, EntityCodecs.ENTITY_DEF);
        
        EntityDef def = val.get();
        if (def == null) {
            Blueprint.getPlugin().getLogger().warning("Failed to decode EntityDef for " + dataFile.getName());
            return;
        }

        // The script is optional; with no .kts file the entity runs with a null behaviour and only
        // default handling.
        File ktsFile = new File(parentDir, nameNoExt + ".kts");
        EntityBehavior behavior = null;
        
        if (ktsFile.exists()) {
            Blueprint.getPlugin().getLogger().info("Parsing entity behavior script: " + ktsFile.getName());
            // A wrong return type or a null result is logged as severe, but the entity is still
            // registered without a behaviour.
            Object result = scriptManager.eval(ktsFile);
            if (result instanceof EntityBehavior) {
                behavior = (EntityBehavior) result;
                Blueprint.getPlugin().getLogger().info("Successfully loaded entity behavior for: " + nameNoExt);
            } else if (result == null) {
                Blueprint.getPlugin().getLogger().severe("Entity behavior script " + ktsFile.getName() + " returned null! Check console for errors.");
            } else {
                Blueprint.getPlugin().getLogger().severe("Entity behavior script " + ktsFile.getName() + " returned invalid type: " + result.getClass().getName());
            }
        }

        // The lambda below needs an effectively final copy, since behavior is reassigned above.
        final EntityBehavior finalBehavior = behavior;
        
        // One deferred registry per namespace: the first entity file creates and stores it, and
        // later files reuse it.
        DeferredRegistry<CustomEntity> registry = BlueprintRegistries.ENTITY_REGISTRIES.get(namespace);
        if (registry == null) {
            registry = DeferredRegistry.create(Registries.ENTITIES, namespace);
            BlueprintRegistries.ENTITY_REGISTRIES.register(namespace, registry);
        }
        
        // The entity object is built only when the registry invokes the factory with its key; def
        // and behaviour are shared by every instance it creates.
        registry.register(nameNoExt, (key) -> new ScriptedCustomEntity(key, def, finalBehavior));
        BlueprintRegistries.ENTITY_COUNT++;
    }
}
