/*
 * Carries out scene switches on the main looper. A SWITCH message moves the manager's indexes
 * under its lock, calls the onExit and onEnter lifecycle callbacks, starts any pending transition,
 * and calls onUpdate on the new scene right away if no transition action is running. An ENTERED
 * message calls onUpdate on the current scene once a transition has finished.
 */
package com.velsavan.zengine2d;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Does the scene switches that SceneManager queues, on the UI thread
 */
final class SceneSwitchHandler extends Handler {

    /**
     * Message what: switch to the scene index in obj
     */
    static final int SWITCH = 0;

    /**
     * Message what: the current scene is fully in
     */
    static final int ENTERED = 1;

    private SceneManager manager;

    SceneSwitchHandler(SceneManager manager) {
        // Bound to the main looper, so messages are handled on the UI thread whichever thread
        // sends them.
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ENTERED) {
            update(manager.getCurrentScene());
            return;
        }

        Scene from = null;
        Scene to;
        // The lock covers the index change and the scene lookups together; the callbacks then run
        // outside it.
        synchronized (manager.lock) {
            manager.previousIndex = manager.currentIndex;
            manager.currentIndex = (Integer) msg.obj;
            // A negative previous index means no scene was shown before, as on the first switch,
            // so there is nothing to exit or to animate from.
            if (manager.previousIndex >= 0) {
                from = (Scene) manager.scenes.get(manager.previousIndex);
            }
            to = (Scene) manager.scenes.get(manager.currentIndex);
        }

        if (from != null && from.getLifecycleCallback() != null) {
            from.getLifecycleCallback().onExit();
        }
        if (to.getLifecycleCallback() != null) {
            to.getLifecycleCallback().onEnter();
        }

        // Without a transition, or with one that has nothing to run, the scene is in at once.
        if (manager.pendingTransition != null && from != null) {
            manager.pendingTransition.start(from, to, manager.exitListener, manager.enterListener);
        }
        // While a transition action runs, onUpdate is left to the ENTERED message that follows its
        // end.
        if (manager.pendingTransition == null || !manager.pendingTransition.isRunning()) {
            update(to);
        }
    }

    private void update(Scene scene) {
        if (scene.getLifecycleCallback() != null) {
            scene.getLifecycleCallback().onUpdate();
        }
    }
}
