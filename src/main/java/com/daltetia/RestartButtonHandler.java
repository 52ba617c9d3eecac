package com.daltetia;

//touch handler of the restart button
final class RestartButtonHandler extends com.velsavan.zengine2d.TouchListener {
    private FailedResultView screen;
    RestartButtonHandler(FailedResultView view) {
        screen = view;
    }
    @Override
    public boolean onRelease() {
        // The normal texture is restored first. The cast requires this view's scene to be a
        // GameScene, or a ClassCastException is thrown.
        screen.restartButton.setTexture(com.velsavan.zengine2d.resource.TextureLoader.load("bt_restart.png"));
        ((GameScene)screen.getScene()).reloadCurrentLevel();
        return false;
    }
    @Override
    public boolean onPress(com.velsavan.zengine2d.input.TouchEvent touch) {
        screen.restartButton.setTexture(com.velsavan.zengine2d.resource.TextureLoader.load("bt_restart_hl.png"));
        return true;
    }
}
