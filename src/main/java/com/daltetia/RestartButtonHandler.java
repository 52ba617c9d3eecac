package com.daltetia;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

//touch handler of the restart button
final class RestartButtonHandler extends com.velsavan.zengine2d.TouchListener {
    private FailedResultView screen;
    RestartButtonHandler(FailedResultView view) {
        screen = view;
    }
    @Override
    public boolean onClick() {
        // The normal image is restored first. The cast requires this view's scene to be a
        // GameScene, or a ClassCastException is thrown.
        screen.restartButton.setImage(Image.load("bt_restart.png"));
        ((GameScene)screen.getScene()).reloadCurrentLevel();
        return false;
    }
    @Override
    public boolean onPress(Node button) {
        screen.restartButton.setImage(Image.load("bt_restart_hl.png"));
        return true;
    }
}
