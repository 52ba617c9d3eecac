/*
 * Touch handler for the next button: pressing shows the highlighted image; clicking restores the
 * normal image and has the context's scene, cast to GameScene, load the next level.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

/**
 * The listener for the next button
 */
final class NextButtonListener extends TouchListener {

    private GameContext scene;

    NextButtonListener(GameContext scene) {
        super();
        this.scene = scene;
    }

    @Override
    public boolean onClick() {
        scene.nextButton.setImage(Image.load("bt_next.png"));
        ((GameScene) scene.getScene()).loadNextLevel();
        return false;
    }

    @Override
    public boolean onPress(Node button) {
        scene.nextButton.setImage(Image.load("bt_next_hl.png"));
        return true;
    }
}
