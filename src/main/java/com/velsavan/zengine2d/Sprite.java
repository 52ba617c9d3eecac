package com.velsavan.zengine2d;

import android.graphics.RectF;

/**
 * Game sprites, which is the smallest management unit in the game
 */
public abstract class Sprite {

    private RectF bounds;

    private boolean enabled = true;

    /**
     * Constructor of sprite
     *
     * @param x X-axis position
     * @param y Y-axis position
     */
    public Sprite(float x, float y) {
        // Starts as a zero-size rect at (x, y); setSize gives it extent.
        bounds = new RectF(x, y, x, y);
    }

    /**
     * Set the sprite location
     *
     * @param x X-axis position of X
     * @param y Y-axis position of Y
     */
    public final void setPosition(float x, float y) {
        // Keeps width and height, so position and size may be set in either order.
        bounds.offsetTo(x, y);
    }

    /**
     * Set the size of Sprite
     *
     * @param width Width
     * @param height Height
     */
    public void setSize(float width, float height) {
        // Keeps the top-left corner fixed.
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
    }

    /**
     * Get the position of the X axis
     *
     * @return X coordinate
     */
    public final float getX() {
        return bounds.left;
    }

    /**
     * Get the position of the Y axis
     *
     * @return Y coordinate
     */
    public final float getY() {
        return bounds.top;
    }

    /**
     * Set the sprite active status
     *
     * @param state Enabled status: true - enabled, false - disabled
     */
    public final void setEnabled(boolean state) {
        this.enabled = state;
    }

    /**
     * Test if the point in the collision-back
     *
     * @param x X-axis coordinates
     * @param y Y-axis coordinates
     */
    public final boolean containsPoint(float x, float y) {
        // Disabled sprites never report a hit. RectF.contains includes left and top but excludes
        // right and bottom, and a zero-size rect never contains a point.
        if (enabled) {
            if (bounds != null) {
                    return bounds.contains(x, y);
            }
        }

        return false;
    }

    /**
     * Get collision-back
     *
     * @return The rectangular coordinates
     */
    public final RectF getBounds() {
        // Returns the live rect, so changing it moves or resizes the sprite.
        return bounds;
    }

    /**
     * Get the activity status of the sprite
     *
     * @return The state of activity: true - Activity, false - disabled
     */
    public final boolean isEnabled() {
        return enabled;
    }
}
