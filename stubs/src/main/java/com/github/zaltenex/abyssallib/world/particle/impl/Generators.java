/*
 * Replacement of the library: the shapes a particle effect can take. Each factory returns a
 * Generator whose points are relative to the effect's origin; helix and spiral turn by
 * tick * speed radians, the others do not move.
 */
package com.github.zaltenex.abyssallib.world.particle.impl;

import com.github.zaltenex.abyssallib.world.particle.Generator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.util.Vector;

public final class Generators {
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    private Generators() {}

    /** The origin itself. */
    public static Generator point() {
        return tick -> List.of(new Vector(0, 0, 0));
    }

    /** Points evenly spread on a horizontal circle around the origin. */
    public static Generator circle(double radius, int points) {
        return tick -> {
            List<Vector> result = new ArrayList<>();
            for (int i = 0; i < points; i++) {
                double angle = 2 * Math.PI * i / points;
                result.add(new Vector(radius * Math.cos(angle), 0, radius * Math.sin(angle)));
            }
            return result;
        };
    }

    /** Points evenly spread on the surface of a sphere around the origin (a Fibonacci sphere). */
    public static Generator sphere(double radius, int points) {
        return tick -> {
            List<Vector> result = new ArrayList<>();
            for (int i = 0; i < points; i++) {
                double y = 1 - 2 * (i + 0.5) / points;
                double ring = Math.sqrt(1 - y * y);
                double angle = GOLDEN_ANGLE * i;
                result.add(new Vector(ring * Math.cos(angle), y, ring * Math.sin(angle)).multiply(radius));
            }
            return result;
        };
    }

    /** The twelve edges of a cube of edge length size centred on the origin, resolution points per edge. */
    public static Generator cube(double size, int resolution) {
        double h = size / 2;
        return tick -> {
            List<Vector> result = new ArrayList<>();
            for (double a : new double[]{-h, h}) {
                for (double b : new double[]{-h, h}) {
                    line(result, new Vector(-h, a, b), new Vector(h, a, b), resolution);
                    line(result, new Vector(a, -h, b), new Vector(a, h, b), resolution);
                    line(result, new Vector(a, b, -h), new Vector(a, b, h), resolution);
                }
            }
            return result;
        };
    }

    /** A helix of turns turns rising from y 0 to height, turning by tick * speed radians. */
    public static Generator helix(double radius, double height, int turns, int points, double speed) {
        return tick -> {
            List<Vector> result = new ArrayList<>();
            for (int i = 0; i < points; i++) {
                double t = points > 1 ? (double) i / (points - 1) : 0;
                double angle = 2 * Math.PI * turns * t + tick * speed;
                result.add(new Vector(radius * Math.cos(angle), height * t, radius * Math.sin(angle)));
            }
            return result;
        };
    }

    /**
     * The edges of a pyramid: a square base of side size centred on the origin at y 0 and four edges
     * up to the apex at height, resolution points per edge.
     */
    public static Generator pyramid(double size, double height, int resolution) {
        double h = size / 2;
        return tick -> {
            List<Vector> result = new ArrayList<>();
            Vector apex = new Vector(0, height, 0);
            Vector[] corners = {new Vector(-h, 0, -h), new Vector(h, 0, -h), new Vector(h, 0, h), new Vector(-h, 0, h)};
            for (int i = 0; i < 4; i++) {
                line(result, corners[i], corners[(i + 1) % 4], resolution);
                line(result, corners[i], apex, resolution);
            }
            return result;
        };
    }

    /**
     * A spiral whose radius grows from 0 to maxRadius while it rises from y 0 to height, making two
     * turns, and turning as a whole by tick * speed radians.
     */
    public static Generator spiral(double maxRadius, double height, int points, double speed) {
        return tick -> {
            List<Vector> result = new ArrayList<>();
            for (int i = 0; i < points; i++) {
                double t = points > 1 ? (double) i / (points - 1) : 0;
                double angle = 4 * Math.PI * t + tick * speed;
                double radius = maxRadius * t;
                result.add(new Vector(radius * Math.cos(angle), height * t, radius * Math.sin(angle)));
            }
            return result;
        };
    }

    /** Adds resolution points from start to end, both ends included (only start when resolution is 1). */
    private static void line(List<Vector> into, Vector start, Vector end, int resolution) {
        for (int i = 0; i < resolution; i++) {
            double t = resolution > 1 ? (double) i / (resolution - 1) : 0;
            into.add(new Vector(
                    start.getX() + (end.getX() - start.getX()) * t,
                    start.getY() + (end.getY() - start.getY()) * t,
                    start.getZ() + (end.getZ() - start.getZ()) * t));
        }
    }
}
