/*
 * Hooks a scene can carry through Scene.setLifecycleCallback for entering, updating and exiting.
 */
package com.velsavan.zengine2d;

/**
 * Interface LifecycleCallback
 */
public interface LifecycleCallback {

    public void onEnter();

    public void onUpdate();

    public void onExit();
}
