package com.appsee;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames the screen recorder draws into: a fixed number of bitmaps of the video's size, handed
 * out and given back. The last one given back is handed out first, so a frame queued without
 * drawing (paused, or padding at the stop) repeats the last picture.
 */
public class BitmapPool {
    private final List<BitmapCanvas> all = new ArrayList<>();
    private final List<BitmapCanvas> free = new ArrayList<>();
    private int width;
    private int height;

    public BitmapPool(int count, int width, int height) {
        resize(count, width, height);
    }

    public synchronized void resize(int count, int width, int height) {
        releaseAll();
        this.width = width;
        this.height = height;
        for (int i = 0; i < count; i++)
            allocateOne();
    }

    // null when every bitmap is in use
    public synchronized BitmapCanvas acquire() {
        return free.isEmpty() ? null : free.remove(free.size() - 1);
    }

    // a bitmap released by releaseAll or resize meanwhile stays out
    public synchronized void recycle(BitmapCanvas canvas) {
        if (all.contains(canvas))
            free.add(canvas);
    }

    // a bitmap still locked by a drawer is freed when it is unlocked
    public synchronized void releaseAll() {
        for (BitmapCanvas canvas : all)
            canvas.release();
        all.clear();
        free.clear();
    }

    public synchronized void allocateOne() {
        BitmapCanvas canvas = new BitmapCanvas(width, height);
        all.add(canvas);
        free.add(canvas);
    }
}
