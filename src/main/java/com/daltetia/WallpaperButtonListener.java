/*
 * Touch handler for the wallpaper button: pressing shows the highlighted image; clicking restores
 * the normal image and sets the current background as the device wallpaper.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

/**
 * The listener for the wallpaper button
 */
final class WallpaperButtonListener extends TouchListener {

    private GameContext scene;

    WallpaperButtonListener(GameContext scene) {
        super();
        this.scene = scene;
    }

    @Override
    public boolean onClick() {
        scene.wallpaperButton.setImage(Image.load("result/bg_big.png"));
        // The image comes from the bg asset folder under the current game state's background name;
        // setWallpaper returns false only on IOException, and a toast reports either result.
        if (GameEngine.setWallpaper(Image.load("bg/" + GameState.getCurrent().getBackgroundName()))) {
            GameEngine.showToast("Set wallpaper succeed!");
        }
        else {
            GameEngine.showToast("Set wallpaper failed!");
        }
        return false;
    }

    @Override
    public boolean onPress(Node button) {
        scene.wallpaperButton.setImage(Image.load("result/bg_big_hl.png"));
        return true;
    }
}
