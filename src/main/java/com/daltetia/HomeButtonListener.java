/*
 * Returns from a level to scene 1. Pressing shows the highlighted home image. A click restores the
 * normal image and switches scenes with a transition that moves the current scene one design width
 * to the right.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.SceneTransition;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

final class HomeButtonListener extends TouchListener {
	private GameScene gameScene;

	HomeButtonListener(GameScene scene) {
		super();
		this.gameScene = scene;
	}

	@Override
	public final boolean onClick() {
		gameScene.homeButton
				.setImage(Image
						.load("bt_home.png"));
		SceneTransition transition = new SceneTransition();
		transition.reset();
		transition.setOutAction(new MoveBy(ScreenConfig.designWidth, 0));
		// No in-action is set, so only the outgoing scene is animated by this transition.
		transition.setInAction(null);
		transition.prepare();
		GameEngine.getSceneManager().switchTo(1, transition);
		return true;
	}

	@Override
	public final boolean onPress(Node button) {
		this.gameScene.homeButton
				.setImage(Image
						.load("bt_home_hl.png"));
		return true;
	}

}
