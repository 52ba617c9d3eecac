package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.SceneTransition;

final class LevelButtonListener extends TouchListener {
	private StarRating levelRef;

	LevelButtonListener(StarRating levelRef) {
		super();
		this.levelRef = levelRef;
	}

	@Override
	public final boolean onClick() {
		if (GameState.getLevel(this.levelRef.levelIndex).getState() != LevelState.Locked) {
			GameEngine.getOverlay().playSound("music/click.ogg");

			GameEngine.getSceneManager().getHomeScene().setPosition(ScreenConfig.designWidth, 0);

			SceneTransition seq = new SceneTransition();
			seq.setOutAction(null);
			seq.setInAction(new MoveBy(-ScreenConfig.designWidth, 0));
			seq.prepare();
			GameState.setCurrentLevel(this.levelRef.levelIndex);
			GameEngine.getSceneManager().switchTo(2, seq);
		}
		return false;
	}

}
