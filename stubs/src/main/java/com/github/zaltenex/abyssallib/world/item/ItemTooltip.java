/*
 * Replacement of the library: an item's tooltip, whether it shows, its style and its lines.
 */
package com.github.zaltenex.abyssallib.world.item;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;

public class ItemTooltip {
    private boolean visible = true;
    private Key style;
    private final List<Component> lines = new ArrayList<>();

    public void setVisible(boolean visible) { this.visible = visible; }
    public void withStyle(Key style) { this.style = style; }
    public void addLine(Component line) { lines.add(line); }

    public boolean isVisible() { return visible; }
    public Key getStyle() { return style; }
    public List<Component> getLines() { return lines; }
}
