/*
 * Wraps an Android Canvas bound to one image's bitmap, with a single shared Paint whose alpha is
 * saved and restored alongside the canvas state. Nodes change the paint's alpha between save and
 * restore, so every save must be matched by one restore.
 */
package com.velsavan.zengine2d.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import com.velsavan.zengine2d.graphics.Image;

import java.util.LinkedList;

/**
 * Canvas drawing onto an image's bitmap
 */
public final class RenderCanvas {

    private Canvas canvas;

    private Paint paint;

    /**
     * Paint alphas kept by save, so restore also puts the paint's alpha back.
     */
    private LinkedList alphas = new LinkedList();

    public RenderCanvas(Image image) {
        canvas = new Canvas(image.getBitmap());
        paint = new Paint();
        // Filtering smooths bitmaps that drawImage stretches to a different size.
        paint.setFilterBitmap(true);
    }

    /**
     * Replaces every pixel with the color.
     */
    public void clear(int color) {
        // SRC mode copies the color, its alpha included, instead of blending it over the old
        // pixels.
        canvas.drawColor(color, PorterDuff.Mode.SRC);
    }

    /**
     * Paints the color over everything drawn so far.
     */
    public void fill(int color) {
        canvas.drawColor(color);
    }

    /**
     * Draws the image's clip, or the whole image, stretched over the rectangle.
     */
    public void drawImage(Image image, RectF rect) {
        // Drawing a recycled bitmap throws, so such images are skipped like missing ones.
        if (image == null || image.getBitmap().isRecycled()) {
            return;
        }
        canvas.drawBitmap(image.getBitmap(), image.getClip(), rect, paint);
    }

    public void save() {
        canvas.save();
        alphas.addFirst(paint.getAlpha());
    }

    public void restore() {
        canvas.restore();
        paint.setAlpha((Integer) alphas.removeFirst());
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public void scale(float sx, float sy, float px, float py) {
        canvas.scale(sx, sy, px, py);
    }

    public Paint getPaint() {
        return paint;
    }

    public void release() {
        canvas.setBitmap(null);
    }
}
