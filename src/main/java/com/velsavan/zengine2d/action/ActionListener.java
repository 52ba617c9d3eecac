/*
 * Callbacks an action makes when it starts and when its update reaches the end.
 */
package com.velsavan.zengine2d.action;

/**
 * Told when an action starts and when it finishes
 */
public interface ActionListener {

    public void onStart();

    public void onFinish();
}
