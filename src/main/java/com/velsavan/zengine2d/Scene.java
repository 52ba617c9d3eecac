package com.velsavan.zengine2d;

import com.velsavan.zengine2d.node.Node;

/**
 * Scene, which is the organization unit of the game data
 */
public abstract class Scene extends Node {

    private LifecycleCallback lifecycleCallback;

    public Scene() {
        this(0f);
    }

    /**
     * Only the vertical offset can be set; x is always 0. A scene starts at the design size.
     */
    public Scene(float y) {
        super(0f, y);
        setSize(ScreenConfig.designWidth, ScreenConfig.designHeight);
    }

    public final void setLifecycleCallback(LifecycleCallback callback) {
        lifecycleCallback = callback;
    }

    public final LifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }
}
