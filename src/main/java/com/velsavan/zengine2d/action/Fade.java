/*
 * Makes the target fully opaque at the start, then lowers its alpha with progress; at 0.5 the
 * alpha is 127.
 */
package com.velsavan.zengine2d.action;

/**
 * Fades a node from opaque to clear
 */
public final class Fade extends Action {

    @Override
    protected void begin() {
        target.setAlpha(255);
    }

    @Override
    protected void apply(float progress) {
        target.setAlpha((int) (255 * (1f - progress)));
    }
}
