/*
 * A plain node fixed at the origin, used to group child nodes.
 */
package com.velsavan.zengine2d;

import com.velsavan.zengine2d.node.Node;

/**
 * A node at the origin that holds other nodes
 */
public class Layer extends Node {

    public Layer() {
        super(0f, 0f);
    }
}
