/*
 * Plugin entry point that builds the scheduler, script manager, event bus, resource pack holder
 * and content loader, then loads all content, registers the pack, chat listener and /blueprint
 * command, and posts a load event. The content loader receives the same ResourcesHolder and
 * ScriptManager instances, so both must exist before it is constructed. reload repeats the load
 * cycle on these live objects and posts a reload event instead.
 */
package com.github.zaltenex.blueprint;

import com.github.zaltenex.abyssallib.server.command.CommandBus;
import com.github.zaltenex.abyssallib.server.event.EventBus;
import com.github.zaltenex.abyssallib.server.scheduler.Scheduler;
import com.github.zaltenex.blueprint.command.BlueprintCommand;
import com.github.zaltenex.blueprint.core.ContentLoader;
import com.github.zaltenex.blueprint.core.ResourcesHolder;
import com.github.zaltenex.blueprint.core.scripting.ScriptManager;
import com.github.zaltenex.blueprint.event.ChatEvents;
import com.github.zaltenex.blueprint.event.custom.BlueprintLoadEvent;
import com.github.zaltenex.blueprint.event.custom.BlueprintReloadEvent;

import org.bukkit.plugin.java.JavaPlugin;

public final class Blueprint extends JavaPlugin {

    public static final String PLUGIN_ID = "blueprint";

    private EventBus eventBus;
    private ResourcesHolder resourcesHolder;
    private ContentLoader contentLoader;
    private Scheduler scheduler;
    private ScriptManager scriptManager;

    @Override
    public void onEnable() {
        scheduler = new Scheduler(this);
        scriptManager = new ScriptManager(scheduler);

        eventBus = new EventBus(this);
        resourcesHolder = new ResourcesHolder(this);
        contentLoader = new ContentLoader(this, resourcesHolder, scriptManager);

        // Loading runs before registerPack so the pack is registered only after every processor
        // has been handed the ResourcesHolder.
        contentLoader.loadAll();
        resourcesHolder.registerPack();
        eventBus.register(new ChatEvents());

        CommandBus.register("blueprint", new BlueprintCommand(this));

        EventBus.post(new BlueprintLoadEvent());
    }

    @Override
    public void onDisable() {
        resourcesHolder.unregisterPack();
    }

    public void reload() {
        // The old pack is unregistered before reloadPack swaps in a new ResourcePack, and
        // registration happens only after content is reloaded into it.
        resourcesHolder.unregisterPack();
        resourcesHolder.reloadPack();
        contentLoader.loadAll();
        resourcesHolder.registerPack();
        CommandBus.reloadAll();
        EventBus.post(new BlueprintReloadEvent());
    }

    public static Blueprint getPlugin() {
        return JavaPlugin.getPlugin(Blueprint.class);
    }
}
