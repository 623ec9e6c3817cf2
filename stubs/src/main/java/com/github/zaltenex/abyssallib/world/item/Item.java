/*
 * Replacement of the library: a custom item on a vanilla material, with its data components and
 * tooltip, and the hooks the library calls as the item is used; each hook answers PASS here.
 */
package com.github.zaltenex.abyssallib.world.item;

import com.github.zaltenex.abyssallib.server.event.ActionResult;
import com.github.zaltenex.abyssallib.server.event.ClickType;
import com.github.zaltenex.abyssallib.server.event.InventoryClickType;
import com.github.zaltenex.abyssallib.server.event.context.item.AnvilContext;
import com.github.zaltenex.abyssallib.server.event.context.item.UseContext;
import com.github.zaltenex.abyssallib.world.item.component.DataComponent;

import java.util.LinkedHashMap;
import java.util.Map;

import net.kyori.adventure.key.Key;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.PlayerInventory;

public class Item {
    private final Key id;
    private final Material material;
    private boolean hidden;
    private final Map<Key, DataComponent<?>> data = new LinkedHashMap<>();
    protected final ItemTooltip tooltip = new ItemTooltip();

    public Item(Key id, Material material) {
        this.id = id;
        this.material = material;
    }

    public Key getId() { return id; }
    public Material getMaterial() { return material; }
    public boolean isHidden() { return hidden; }
    public ItemTooltip getTooltip() { return tooltip; }

    /** The components by id, in the order they were set. */
    public Map<Key, DataComponent<?>> getData() { return data; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }

    public void setData(DataComponent<?> component) {
        data.put(component.type(), component);
    }

    /** Writes the tooltip into the item's components: its lines as lore, its style, and whether it is hidden. */
    public void updateTooltip() {
        setData(new DataComponent<>(Key.key("lore"), tooltip.getLines()));
        if (tooltip.getStyle() != null) setData(new DataComponent<>(Key.key("tooltip_style"), tooltip.getStyle()));
        setData(new DataComponent<>(Key.key("hide_tooltip"), !tooltip.isVisible()));
    }

    public ActionResult onMine(LivingEntity source, Block target) { return ActionResult.PASS; }
    public ActionResult onHit(LivingEntity source, Entity target) { return ActionResult.PASS; }
    public ActionResult onUseOn(UseContext ctx) { return ActionResult.PASS; }
    public ActionResult onUse(LivingEntity source, EquipmentSlot hand, ClickType type) { return ActionResult.PASS; }
    public void onInventoryTick(Player player) {}
    public void onSlotChange(Player player, Integer newSlot) {}
    public ActionResult onClick(Player player, int slot, PlayerInventory inventory, InventoryClickType type) { return ActionResult.PASS; }
    public ActionResult onDrop(Player player) { return ActionResult.PASS; }
    public ActionResult onPickup(Player player) { return ActionResult.PASS; }
    public ActionResult onSwapHand(Player player, EquipmentSlot current) { return ActionResult.PASS; }
    public ActionResult onAnvil(AnvilContext ctx) { return ActionResult.PASS; }
    public void onCraft(Player player) {}
}
