/*
 * Sums frame times and draws the resulting frames-per-second value as red text near the top left
 * of a given image.
 */
package com.velsavan.zengine2d;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.velsavan.zengine2d.graphics.Image;

/**
 * Frame Rate Counter
 */
public final class FpsCounter {

    private int frameCount = 0;

    private double totalTime = 0;

    private String fpsText = "";

    private Canvas canvas;

    private Paint paint;

    public FpsCounter() {
        canvas = new Canvas();
        paint = new Paint();
        paint.setTextSize(25);
        paint.setColor(0xffff0000);
    }

    /**
     * Add pause
     *
     * @param time Time-consuming
     */
    public final void addFrameTime(double time) {
        frameCount++;
        totalTime+= time;
    }

    public final void drawFps(Image image) {
        if (frameCount >= 8) {

            // The rate comes from summed milliseconds: 8 frames taking 200 ms in total give 8 /
            // 200 * 1000 = 40.0. The text is recomputed once 8 or more frames are counted and is
            // redrawn unchanged until then.
            fpsText = String.format("%.1f", frameCount / totalTime * 1000.0);
            frameCount = 0;
            totalTime = 0;
        }

        // The one Canvas is pointed at the given image's bitmap on every call, so the text lands
        // on whichever image is passed.
        canvas.setBitmap(image.getBitmap());
        canvas.drawText(fpsText, 10, 30, paint);
    }
}
