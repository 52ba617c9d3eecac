/*
 * Opens a level from the level-select grid unless it is locked. It plays a click, places the game
 * scene one design width to the right, and switches to scene 2 with a transition that moves it
 * left by the same width into view.
 */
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

			GameEngine.getSceneManager().getGameScene().setPosition(ScreenConfig.designWidth, 0);

			SceneTransition transition = new SceneTransition();
			transition.setOutAction(null);
			transition.setInAction(new MoveBy(-ScreenConfig.designWidth, 0));
			transition.prepare();
			// The current level is recorded before the switch because GameScene.onEnter reloads
			// GameState's current level.
			GameState.setCurrentLevel(this.levelRef.levelIndex);
			GameEngine.getSceneManager().switchTo(2, transition);
		}
		return false;
	}

}
