/*
 * Turns one item definition file into a registered item. The file is decoded into an ItemDef, and
 * a .kts script with the same base name, if present, is evaluated and expected to yield an
 * ItemBehavior. A factory that builds a ScriptedCustomItem from both is then registered in the
 * namespace's deferred item registry. That registry is created on first use and shared through
 * BlueprintRegistries.ITEM_REGISTRIES, and ITEM_COUNT is incremented once per registered item.
 */
package com.github.zaltenex.blueprint.core.processor;

import com.github.zaltenex.abyssallib.common.config.Config;
import com.github.zaltenex.abyssallib.server.registry.DeferredRegistry;
import com.github.zaltenex.abyssallib.server.registry.Registries;
import com.github.zaltenex.abyssallib.world.item.Item;
import com.github.zaltenex.blueprint.Blueprint;
import com.github.zaltenex.blueprint.core.BlueprintRegistries;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.codec.ItemCodecs;
import com.github.zaltenex.blueprint.core.codec.ItemDef;
import com.github.zaltenex.blueprint.core.item.ScriptedCustomItem;
import com.github.zaltenex.blueprint.core.scripting.ScriptManager;
import com.github.zaltenex.blueprint.core.scripting.api.ItemBehavior;

import java.io.File;

/**
 * Handles loading and registration of custom items.
 */
public class ItemProcessor implements ContentProcessor {
    /**
     * Used only to evaluate the optional behavior script that sits beside each item definition.
     */
    private final ScriptManager scriptManager;

    /**
     * Constructs a new ItemProcessor.
     *
     * @param scriptManager the script manager used to evaluate behavior scripts
     */
    public ItemProcessor(ScriptManager scriptManager) {
        this.scriptManager = scriptManager;
    }

    /**
     * Parses item definition configs (.yml) and their corresponding behavior scripts (.kts),
     * and registers the resulting items in the namespace's deferred item registry.
     *
     * @param namespace the current blueprint namespace.
     * @param parentDir the directory of the data file.
     * @param dataFile  the itemdef `.yml` file.
     * @param holder    the resource holder.
     */
    @Override
    public void process(String namespace, File parentDir, File dataFile, ResourcesHolder holder) {
        // Any file not ending in .yml is ignored, including the .kts scripts in the same
        // directory, so a script is only ever read through its .yml partner.
        if (!dataFile.getName().endsWith(".yml")) return;

        // The base name serves as the Config name, the script lookup name and the registry id,
        // e.g. "sword.yml" gives "sword", "sword.kts" and id "sword".
        String nameNoExt = dataFile.getName().replace(".yml", "");
        Config config = new Config(parentDir, nameNoExt);
        // The whole file is decoded from the root path with null as the default, and the check
        // below treats a null result as a failed decode.
        Config.Value<ItemDef> val = config.value("", null, ItemCodecs.ITEM_DEF);

        ItemDef def = val.get();
        if (def == null) {
            Blueprint.getPlugin().getLogger().warning("Failed to decode ItemDef for " + dataFile.getName());
            return;
        }

        File ktsFile = new File(parentDir, nameNoExt + ".kts");
        ItemBehavior behavior = null;
        // The script is optional; with no .kts file the behavior stays null and the item is still
        // registered.
        if (ktsFile.exists()) {
            Blueprint.getPlugin().getLogger().info("Parsing item behavior script: " + ktsFile.getName());
            Object result = scriptManager.eval(ktsFile);
            // A script that returns null or the wrong type is only logged, and the item is still
            // registered with a null behavior.
            if (result instanceof ItemBehavior b) {
                behavior = b;
                Blueprint.getPlugin().getLogger().info("Successfully loaded item behavior for: " + nameNoExt);
            } else if (result == null) {
                Blueprint.getPlugin().getLogger().severe("Item behavior script " + ktsFile.getName() + " returned null! Check console for errors.");
            } else {
                Blueprint.getPlugin().getLogger().severe("Item behavior script " + ktsFile.getName() + " returned invalid type: " + result.getClass().getName());
            }
        }

        // This copy is needed because behavior is reassigned above, and the lambda below can only
        // capture effectively final locals.
        final ItemBehavior finalBehavior = behavior;

        // One registry is created per namespace on first use and reused by every later item file
        // in that namespace.
        DeferredRegistry<Item> registry = BlueprintRegistries.ITEM_REGISTRIES.get(namespace);
        if (registry == null) {
            registry = DeferredRegistry.create(Registries.ITEMS, namespace);
            BlueprintRegistries.ITEM_REGISTRIES.register(namespace, registry);
        }
        // A factory is registered rather than an instance; the ScriptedCustomItem is built only
        // when the registry supplies the key, with def and finalBehavior captured.
        registry.register(nameNoExt, key -> new ScriptedCustomItem(key, def, finalBehavior));

        // Incremented for every registered item, whether or not its behavior script loaded.
        BlueprintRegistries.ITEM_COUNT++;
    }
}
