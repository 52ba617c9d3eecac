/*
 * The base of timed node animations. start records the target and the start time, lets the
 * subclass capture the node's starting state in begin, and tells the listener. Each later update
 * turns the elapsed uptime into progress from 0 to 1, eases it when an easing is set, and passes
 * it to apply. When progress reaches 1, running goes false and onFinish is called once.
 */
package com.velsavan.zengine2d.action;

import android.os.SystemClock;

import com.velsavan.zengine2d.action.easing.Easing;
import com.velsavan.zengine2d.node.Node;

/**
 * Changes a node over a duration. Each run starts over from the node's state at that time.
 */
public abstract class Action {

    private float duration = 500f;

    private Easing easing;

    private ActionListener listener;

    private volatile long startTime;

    private volatile boolean running;

    protected Node target;

    /**
     * @param duration Milliseconds
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setEasing(Easing easing) {
        this.easing = easing;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the action on the node and tells the listener.
     */
    public void start(Node node) {
        target = node;
        startTime = SystemClock.uptimeMillis();
        begin();
        // running becomes true only after begin has captured the starting state.
        running = true;
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Applies the progress reached now; at the end tells the listener.
     *
     * @return Whether the action still runs
     */
    public boolean update() {
        if (!running) {
            return false;
        }
        // A duration of zero or less finishes on the first update; otherwise, with duration 500
        // and 250 ms elapsed, t is 0.5, which the easing turns into 0.75.
        float t = duration <= 0f ? 1f : (SystemClock.uptimeMillis() - startTime) / duration;
        // Clamping makes a late frame land exactly on the end state instead of overshooting it.
        if (t > 1f) {
            t = 1f;
        }
        apply(easing == null ? t : easing.apply(t));
        if (t >= 1f) {
            running = false;
            if (listener != null) {
                listener.onFinish();
            }
        }
        return running;
    }

    /**
     * Takes the node's state at the start.
     */
    protected abstract void begin();

    /**
     * @param progress From 0 at the start to 1 at the end
     */
    protected abstract void apply(float progress);
}
