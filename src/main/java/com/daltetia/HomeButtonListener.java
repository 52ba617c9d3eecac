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
		SceneTransition seq = new SceneTransition();
		seq.reset();
		seq.setOutAction(new MoveBy(ScreenConfig.designWidth, 0));
		seq.setInAction(null);
		seq.prepare();
		GameEngine.getSceneManager().switchTo(1, seq);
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
