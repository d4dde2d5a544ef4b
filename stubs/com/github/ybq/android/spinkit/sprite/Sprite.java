/*
 * Stand-in for SpinKit's Sprite, which no registry here serves: an animated drawable that redraws
 * itself while it runs, so a ProgressBar can show it as its indeterminate drawable.
 */
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Sprite extends Drawable implements Animatable {

    private long startTime;
    private boolean running;

    /** Draws one frame; fraction runs from 0 to 1 over each cycle. */
    protected abstract void drawFrame(Canvas canvas, float fraction);

    /** Length of one animation cycle in milliseconds. */
    protected abstract long cycleMillis();

    @Override
    public void draw(Canvas canvas) {
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        drawFrame(canvas, (elapsed % cycleMillis()) / (float) cycleMillis());
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
