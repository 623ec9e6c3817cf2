/*
 * Builds a library item from a decoded item definition and routes its event hooks through an
 * optional script behaviour. The constructor sets the material, hidden flag, data components and
 * tooltip from the definition. Each ActionResult hook asks the behaviour first and returns its
 * result unless it is PASS, in which case the superclass handles the event. Void hooks always run
 * the behaviour and then the superclass, so scripts add to the default handling but cannot
 * suppress it.
 */
package com.github.zaltenex.blueprint.core.item;

import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.ClickType;
import com.github.zaltenex.abyssallib.server.event.InventoryClickType;
import com.github.zaltenex.abyssallib.server.event.context.item.AnvilContext;
import com.github.zaltenex.abyssallib.server.event.context.item.UseContext;
import com.github.zaltenex.abyssallib.world.item.Item;
import com.github.zaltenex.abyssallib.world.item.component.DataComponent;
import com.github.zaltenex.blueprint.core.codec.ItemDef;
import com.github.zaltenex.blueprint.core.scripting.api.ItemBehavior;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;
import org.jetbrains.annotations.Nullable;

public class ScriptedCustomItem extends Item {
    private final ItemBehavior behavior;

    /**
     * The material is resolved before super runs, so a bad name still produces a working item
     * instead of failing construction.
     */
    public ScriptedCustomItem(Key id, ItemDef def, ItemBehavior behavior) {
        super(id, resolveMaterial(def.material()));
        this.behavior = behavior;

        setHidden(def.hidden());

        // Components are applied in list order; an empty or missing list leaves the item's
        // defaults.
        if (def.components() != null && !def.components().isEmpty()) {
            for (DataComponent<?> component : def.components()) {
                setData(component);
            }
        }

        // A null tooltip section leaves the inherited tooltip untouched. When the section is
        // present, hide=true makes the tooltip invisible, and the style and lines are applied only
        // if given. Lines are appended in order after any the tooltip already holds.
        if (def.tooltip() != null) {
            this.tooltip.setVisible(!def.tooltip().hide());
            if (def.tooltip().style() != null) this.tooltip.withStyle(def.tooltip().style());
            if (def.tooltip().lines() != null) {
                for (Component line : def.tooltip().lines()) {
                    this.tooltip.addLine(line);
                }
            }
            // Runs once, after every tooltip change above, and only when a tooltip section exists.
            updateTooltip();
        }
    }

    /**
     * Unmatched names fall back to STICK, so a misspelt material yields a stick-based item and no
     * error.
     */
    private static Material resolveMaterial(String name) {
        Material mat = Material.matchMaterial(name);
        return mat != null ? mat : Material.STICK;
    }

    /**
     * Same pattern for every ActionResult hook below: a non-PASS script result short-circuits, and
     * PASS or no script falls through to the superclass.
     */
    @Override
    public ActionResult onMine(LivingEntity source, Block target) {
        if (behavior != null) {
            ActionResult res = behavior.onMine(source, target);
            if (res != ActionResult.PASS) return res;
        }
        return super.onMine(source, target);
    }

    @Override
    public ActionResult onHit(LivingEntity source, Entity target) {
        if (behavior != null) {
            ActionResult res = behavior.onHit(source, target);
            if (res != ActionResult.PASS) return res;
        }
        return super.onHit(source, target);
    }

    @Override
    public ActionResult onUseOn(UseContext ctx) {
        if (behavior != null) {
            ActionResult res = behavior.onUseOn(ctx);
            if (res != ActionResult.PASS) return res;
        }
        return super.onUseOn(ctx);
    }

    @Override
    public ActionResult onUse(LivingEntity source, EquipmentSlot hand, ClickType type) {
        if (behavior != null) {
            ActionResult res = behavior.onUse(source, hand, type);
            if (res != ActionResult.PASS) return res;
        }
        return super.onUse(source, hand, type);
    }

    /**
     * Void hooks cannot veto, so the superclass always runs after the script.
     */
    @Override
    public void onInventoryTick(Player player) {
        if (behavior != null) behavior.onInventoryTick(player);
        super.onInventoryTick(player);
    }

    @Override
    public void onSlotChange(Player player, @Nullable Integer newSlot) {
        if (behavior != null) behavior.onSlotChange(player, newSlot);
        super.onSlotChange(player, newSlot);
    }

    @Override
    public ActionResult onClick(Player player, int slot, PlayerInventory inventory, InventoryClickType type) {
        if (behavior != null) {
            ActionResult res = behavior.onClick(player, slot, inventory, type);
            if (res != ActionResult.PASS) return res;
        }
        return super.onClick(player, slot, inventory, type);
    }

    @Override
    public ActionResult onDrop(Player player) {
        if (behavior != null) {
            ActionResult res = behavior.onDrop(player);
            if (res != ActionResult.PASS) return res;
        }
        return super.onDrop(player);
    }

    @Override
    public ActionResult onPickup(Player player) {
        if (behavior != null) {
            ActionResult res = behavior.onPickup(player);
            if (res != ActionResult.PASS) return res;
        }
        return super.onPickup(player);
    }

    @Override
    public ActionResult onSwapHand(Player player, EquipmentSlot current) {
        if (behavior != null) {
            ActionResult res = behavior.onSwapHand(player, current);
            if (res != ActionResult.PASS) return res;
        }
        return super.onSwapHand(player, current);
    }

    @Override
    public ActionResult onAnvil(AnvilContext ctx) {
        if (behavior != null) {
            ActionResult res = behavior.onAnvil(ctx);
            if (res != ActionResult.PASS) return res;
        }
        return super.onAnvil(ctx);
    }

    @Override
    public void onCraft(Player player) {
        if (behavior != null) behavior.onCraft(player);
        super.onCraft(player);
    }
}
