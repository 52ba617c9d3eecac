/*
 * Touch handler for the home button of a GameContext: pressing shows the highlighted image, and
 * clicking restores the normal image, starts a switch to scene 1 and hides the controls.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.SceneTransition;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

/**
 * The listener for the home button
 */
final class HomeButtonListener2 extends TouchListener {

    private GameContext scene;

    HomeButtonListener2(GameContext scene) {
        super();
        this.scene = scene;
    }

    @Override
    public boolean onClick() {
        scene.homeButton.setImage(Image.load("bt_home.png"));
        SceneTransition transition = new SceneTransition();
        transition.reset();
        // The out action shifts the leaving scene right by the full design width (480 by default),
        // which moves it completely off screen; no in action is set.
        transition.setOutAction(new MoveBy(ScreenConfig.designWidth, 0.0F));
        transition.setInAction(null);
        transition.prepare();
        // switchTo only posts a message to the scene manager's handler, so the switch runs later;
        // an index outside the scene list is ignored.
        GameEngine.getSceneManager().switchTo(1, transition);
        scene.setControlsVisible(false);
        return false;
    }

    @Override
    public boolean onPress(Node button) {
        scene.homeButton.setImage(Image.load("bt_home_hl.png"));
        return true;
    }
}
