/*
 * Stand-in of the server API: a mutable 3D vector. Like Bukkit's, multiply, add and the rotations
 * change this vector and return it.
 */
package org.bukkit.util;

/**
 * Compares by identity in this stub, unlike Bukkit's Vector, whose equals matches coordinates
 * within a small epsilon.
 */
public class Vector implements Cloneable {
    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector rotateAroundX(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double newY = cos * y - sin * z;
        z = sin * y + cos * z;
        y = newY;
        return this;
    }

    public Vector rotateAroundY(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double newX = cos * x + sin * z;
        z = -sin * x + cos * z;
        x = newX;
        return this;
    }

    public Vector rotateAroundZ(double angle) {
        double cos = Math.cos(angle), sin = Math.sin(angle);
        double newX = cos * x - sin * y;
        y = sin * x + cos * y;
        x = newX;
        return this;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return x + "," + y + "," + z;
    }
}
