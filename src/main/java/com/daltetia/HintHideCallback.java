/*
 * Hides GameScene's floating score label when the score rise-and-fade action finishes; the start
 * callback does nothing.
 */
package com.daltetia;

import com.velsavan.zengine2d.action.ActionListener;

final class HintHideCallback implements ActionListener {
	private GameScene gameScene;

	HintHideCallback(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onFinish() {
		this.gameScene.scoreLabel.setVisible(false);
	}

}
