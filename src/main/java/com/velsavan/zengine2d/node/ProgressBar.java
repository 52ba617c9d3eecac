/*
 * Draws a bar whose foreground covers a share of the node's width equal to value over max, on top
 * of the background that Node draws.
 */
package com.velsavan.zengine2d.node;

import android.graphics.RectF;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.render.RenderCanvas;

/**
 * A bar whose foreground shows the value in proportion to the maximum
 */
public final class ProgressBar extends Node {

    private Image foreground;

    private float max = 1f;

    private volatile float value;

    private RectF rect = new RectF();

    public ProgressBar() {
        super(0f, 0f);
    }

    public void setForeground(Image foreground) {
        this.foreground = foreground;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    protected void drawSelf(RenderCanvas canvas) {
        // A max of zero or less draws no foreground, which also keeps the division below from
        // running on zero.
        if (foreground == null || max <= 0f) {
            return;
        }
        // Example: value 30 of max 40 gives 0.75, so a 200-pixel-wide image is clipped to 150 and
        // stretched over three quarters of the bar. Values below 0 or above max clamp to an empty
        // or a full bar.
        float ratio = Math.max(0f, Math.min(1f, value / max));
        foreground.setClip(0, (int) (foreground.getWidth() * ratio), foreground.getHeight());
        rect.set(getX(), getY(), getX() + getBounds().width() * ratio, getY() + getBounds().height());
        canvas.drawImage(foreground, rect);
    }
}
