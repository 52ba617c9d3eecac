/*
 * Moves the target by a fixed offset from where it stood when the action started: with dx 100 from
 * x 20, progress 0.5 puts it at x 70. Each new run moves it further from its new spot.
 */
package com.velsavan.zengine2d.action;

/**
 * Moves a node by a distance
 */
public final class MoveBy extends Action {

    private float dx;

    private float dy;

    private float startX;

    private float startY;

    public MoveBy(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void apply(float progress) {
        target.setPosition(startX + dx * progress, startY + dy * progress);
    }
}
