/*
 * Touch handler for the restart button held by a GameContext: a press shows the highlighted image,
 * and a click restores the normal image and asks the owner's scene, cast to GameScene, to reload
 * the current level.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

final class RestartButtonListener extends TouchListener
{
    private GameContext owner = null;

    RestartButtonListener(GameContext context) {
        owner = context;
    }
    
    @Override
    public boolean onClick() {
    	// The level reloads on a tap. onPress only changes the button image.
    	owner.restartButton.setImage(Image.load("bt_restart.png"));
    	((GameScene) owner.getScene()).reloadCurrentLevel();
    	return false;
    }

    @Override
	public boolean onPress(Node button) {
		owner.restartButton.setImage(Image.load("bt_restart_hl.png"));
		return true;
	}
}
