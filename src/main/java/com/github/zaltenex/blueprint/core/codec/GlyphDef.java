package com.github.zaltenex.blueprint.core.codec;

/**
 * Represents a custom glyph definition for font and chat image mappings.
 */
public record GlyphDef(String type, String file, int height, int ascent, boolean allowInChat, String chatPermission, boolean showInDictionary) {}
