package com.velsavan.zengine2d;

import com.velsavan.zengine2d.node.Node;

/**
 * Scene, which is the organization unit of the game data
 */
public abstract class Scene extends Node {

    public Scene() {
        this(0f);
    }

    /**
     * Only the vertical offset can be set; x is always 0.
     */
    public Scene(float y) {
        super(0f, y);
    }
}
