/*
 * Stand-in of the server API: an ARGB colour.
 */
package org.bukkit;

/**
 * Packs alpha, red, green and blue into one int with alpha in the top byte, and the getters and
 * asRGB unpack it with shifts and masks.
 */
public final class Color {
    public static final Color WHITE = fromRGB(255, 255, 255);

    private final int argb;

    private Color(int argb) {
        this.argb = argb;
    }

    public static Color fromRGB(int red, int green, int blue) {
        return fromARGB(255, red, green, blue);
    }

    public static Color fromARGB(int alpha, int red, int green, int blue) {
        for (int part : new int[]{alpha, red, green, blue}) {
            if (part < 0 || part > 255) throw new IllegalArgumentException("Colour part out of range 0-255: " + part);
        }
        return new Color(alpha << 24 | red << 16 | green << 8 | blue);
    }

    public static Color fromARGB(int argb) {
        return new Color(argb);
    }

    public int asARGB() { return argb; }
    public int asRGB() { return argb & 0xFFFFFF; }
    public int getAlpha() { return argb >>> 24; }
    public int getRed() { return argb >> 16 & 0xFF; }
    public int getGreen() { return argb >> 8 & 0xFF; }
    public int getBlue() { return argb & 0xFF; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color other && other.argb == argb;
    }

    @Override
    public int hashCode() {
        return argb;
    }

    @Override
    public String toString() {
        return String.format("Color[#%08X]", argb);
    }
}
