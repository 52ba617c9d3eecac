package com.daltetia;

import com.velsavan.zengine2d.ButtonListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

final class RestartButtonListener extends ButtonListener
{
    private GameContext owner = null;

    RestartButtonListener(GameContext context) {
        owner = context;
    }
    
    @Override
    public boolean onPress() {
    	// The level reloads on press. onRelease only changes the button image.
    	owner.restartButton.setImage(Image.load("bt_restart.png"));
    	((GameScene) owner.getScene()).reloadCurrentLevel();
    	return false;
    }

    @Override
	public boolean onRelease(Node hit) {
		owner.restartButton.setImage(Image.load("bt_restart_hl.png"));
		return true;
	}
}
