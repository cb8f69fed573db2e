// Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.core.BitmapSize): the largest size a loaded bitmap is
// scaled down to; ZERO means no limit.
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {
    public static final BitmapSize ZERO = new BitmapSize();

    private final int width;
    private final int height;

    public BitmapSize() {
        this(0, 0);
    }

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
