/*
 * Runs several actions as one: begin hands each member the group's target and captures its start
 * state, and apply passes the same progress to all of them. The group's own duration, easing and
 * listener govern the whole group; the members' timing and listeners are not used.
 */
package com.velsavan.zengine2d.action;

import java.util.LinkedList;

/**
 * Actions that run together over the group's duration
 */
public final class ActionGroup extends Action {

    private LinkedList actions = new LinkedList();

    public void addAction(Action action) {
        actions.add(action);
    }

    @Override
    protected void begin() {
        for (Object action : actions) {
            ((Action) action).target = target;
            ((Action) action).begin();
        }
    }

    @Override
    protected void apply(float progress) {
        for (Object action : actions) {
            ((Action) action).apply(progress);
        }
    }
}
