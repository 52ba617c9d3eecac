/*
 * Holds the actions for a scene switch: one for the outgoing scene, one for the incoming scene, or
 * both. The actions are set, prepare is called, and the scene switch then calls start with both
 * scenes and both listeners. reset clears the actions and the prepared flag so the object can be
 * reused. isRunning reports whether either action is still running.
 */
package com.velsavan.zengine2d.action;

import com.velsavan.zengine2d.node.Node;

/**
 * Switch animation: an action on the scene being left, or on the scene coming in. The scene whose
 * action runs is drawn on top.
 */
public final class SceneTransition {

    private Action outAction;

    private Action inAction;

    private boolean prepared;

    public void reset() {
        outAction = null;
        inAction = null;
        prepared = false;
    }

    public void setOutAction(Action action) {
        outAction = action;
    }

    public void setInAction(Action action) {
        inAction = action;
    }

    /**
     * Makes the transition ready to be started by the scene switch.
     */
    public void prepare() {
        prepared = true;
    }

    /**
     * Runs the actions on the scenes; called by the scene switch.
     */
    public void start(Node from, Node to, ActionListener exitListener,
            ActionListener enterListener) {
        // Without prepare nothing runs, so isRunning stays false and the switch treats the new
        // scene as in at once.
        if (!prepared) {
            return;
        }
        if (outAction != null) {
            // The listeners passed in replace any that the actions already had.
            outAction.setListener(exitListener);
            from.runAction(outAction);
        }
        if (inAction != null) {
            inAction.setListener(enterListener);
            to.runAction(inAction);
        }
    }

    /**
     * True when the scene being left moves, so it is drawn over the scene entered.
     */
    public boolean isReversed() {
        return outAction != null;
    }

    public boolean isRunning() {
        return (outAction != null && outAction.isRunning())
                || (inAction != null && inAction.isRunning());
    }
}
