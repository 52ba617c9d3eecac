/*
 * Listens to the incoming scene's transition action: the manager's transitioning flag is set while
 * it runs, and on finish the flag is cleared and sceneEntered is called so that the manager can
 * handle the scene being fully in.
 */
package com.velsavan.zengine2d;

import com.velsavan.zengine2d.action.ActionListener;

/**
 * Listens to the action of a scene coming in: transitioning while it runs, then the scene is
 * updated on the UI thread.
 */
final class SceneEnterListener implements ActionListener {

    private SceneManager manager;

    SceneEnterListener(SceneManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        manager.transitioning = true;
    }

    @Override
    public void onFinish() {
        manager.transitioning = false;
        manager.sceneEntered();
    }
}
