package com.daltetia;

import com.velsavan.zengine2d.GameEngine;

//touch handler of the home button
final class HomeButtonHandler extends com.velsavan.zengine2d.TouchListener {
    private FailedResultView screen;
    HomeButtonHandler(FailedResultView view) {
        screen = view;
    }
    @Override
    public boolean onRelease() {
        // The normal texture is restored before leaving, so the button does not stay highlighted.
        screen.homeButton.setTexture(com.velsavan.zengine2d.resource.TextureLoader.load("bt_home.png"));
        com.velsavan.zengine2d.effect.SceneTransition sceneEffect = new com.velsavan.zengine2d.effect.SceneTransition();
        sceneEffect.reset();
        sceneEffect.setOffset(new com.velsavan.zengine2d.effect.Point(480.0F, 0.0F));
        sceneEffect.setCallback(null);
        sceneEffect.start();
        // Switches to scene 1 with the transition started above, then hides this view.
        GameEngine.getSceneManager().switchScene(1, sceneEffect);
        screen.setVisible(false);
        return false;
    }
    @Override
    public boolean onPress(com.velsavan.zengine2d.input.TouchEvent touch) {
        // Highlighted while held; onRelease swaps the normal texture back.
        screen.homeButton.setTexture(com.velsavan.zengine2d.resource.TextureLoader.load("bt_home_hl.png"));
        return true;
    }
}
