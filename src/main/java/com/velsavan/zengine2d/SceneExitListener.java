/*
 * Listens to the outgoing scene's transition action: the manager's animating flag is set while it
 * runs, and on finish the flag is cleared and sceneEntered is called, just as the incoming scene's
 * listener does.
 */
package com.velsavan.zengine2d;

import com.velsavan.zengine2d.action.ActionListener;

/**
 * Listens to the action of a scene being left: animating while it runs, then the scene entered is
 * updated on the UI thread.
 */
final class SceneExitListener implements ActionListener {

    private SceneManager manager;

    SceneExitListener(SceneManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        manager.animating = true;
    }

    @Override
    public void onFinish() {
        manager.animating = false;
        manager.sceneEntered();
    }
}
