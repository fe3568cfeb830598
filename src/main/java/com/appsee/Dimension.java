/*
 * Holds a width and height that are set together, compares and hashes by both values, and gives
 * their width-to-height ratio.
 */
package com.appsee;

/**
 * A mutable width and height in pixels.
 */
public class Dimension {
    private int width;
    private int height;

    public Dimension() {
    }

    public Dimension(int width, int height) {
        setWidthHeight(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Double division, so a zero height yields infinity, or NaN when the width is also zero,
     * instead of throwing.
     */
    public double getRatio() {
        return (double) width / height;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dimension && ((Dimension) o).width == width && ((Dimension) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }
}
