/*
 * The base for per-node touch handlers. Each default either declines the gesture or lets it go on,
 * so a subclass overrides only the gestures it needs; onPress returns true by default so that taps
 * and flings still reach the listener.
 */
package com.velsavan.zengine2d;

import com.velsavan.zengine2d.node.Node;

/**
 * Touch listener of a node. A down calls onPress, a tap onClick, a fling onSwipe.
 */
public abstract class TouchListener {

    /**
     * @return Whether the tap was handled
     */
    public boolean onClick() {
        return false;
    }

    /**
     * @param node The node pressed
     * @return True lets the gesture go on to its tap or fling
     */
    public boolean onPress(Node node) {
        return true;
    }

    /**
     * @param distance The x distance of the fling: end less start
     * @return Whether the fling was handled; if not, it goes on to the nodes below
     */
    public boolean onSwipe(float distance) {
        return false;
    }
}
