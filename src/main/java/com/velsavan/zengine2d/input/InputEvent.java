/*
 * Carries one gesture's type, point and fling distance down the node tree, and collects two
 * results on the way: whether a listener handled it and whether a node took it. Node.onEvent moves
 * the point with offset as the event enters each child, and reads taken to stop looking further.
 */
package com.velsavan.zengine2d.input;

/**
 * A gesture handed down the node tree: a finger down, a single tap or a fling
 */
public final class InputEvent {

    public static final int DOWN = 0;

    public static final int TAP = 1;

    public static final int FLING = 2;

    private int type;

    private float x;

    private float y;

    private float distance;

    /**
     * Set from the listener's return value and passed back out by Node.send; it stays false until
     * a listener runs, while taken alone decides whether delivery stops.
     */
    private boolean handled;

    private boolean taken;

    /**
     * @param distance For a fling, the x distance: end less start
     */
    public InputEvent(int type, float x, float y, float distance) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.distance = distance;
    }

    public int getType() {
        return type;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Moves the point, as the event passes into or out of a child's coordinates.
     */
    public void offset(float dx, float dy) {
        x += dx;
        y += dy;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    /**
     * Whether a node took the event, which then goes to no other node.
     */
    public boolean isTaken() {
        return taken;
    }

    public void setTaken(boolean taken) {
        this.taken = taken;
    }
}
