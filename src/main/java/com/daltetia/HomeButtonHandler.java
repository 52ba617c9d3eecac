package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.SceneTransition;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

//touch handler of the home button
final class HomeButtonHandler extends com.velsavan.zengine2d.TouchListener {
    private FailedResultView screen;
    HomeButtonHandler(FailedResultView view) {
        screen = view;
    }
    @Override
    public boolean onClick() {
        // The normal image is restored before leaving, so the button does not stay highlighted.
        screen.homeButton.setImage(Image.load("bt_home.png"));
        SceneTransition transition = new SceneTransition();
        transition.reset();
        transition.setOutAction(new MoveBy(ScreenConfig.designWidth, 0.0F));
        transition.setInAction(null);
        transition.prepare();
        // Switches to scene 1 with the transition prepared above, then hides this view.
        GameEngine.getSceneManager().switchTo(1, transition);
        screen.setVisible(false);
        return false;
    }
    @Override
    public boolean onPress(Node button) {
        // Highlighted while held; onClick swaps the normal image back.
        screen.homeButton.setImage(Image.load("bt_home_hl.png"));
        return true;
    }
}
