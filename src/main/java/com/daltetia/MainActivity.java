/*
 * Registers the three scenes in order at startup, which gives them the indexes 0, 1 and 2, and
 * then asks GameState to show an ad using the publisher id field.
 */
package com.daltetia;

import com.velsavan.zengine2d.ZSceneActivity;

/**
 * The launcher: the startup scene, the level list and the game, in that order (indexes 0, 1, 2).
 */
public final class MainActivity extends ZSceneActivity {
	/** The ad publisher id; empty, as no ad account exists here. */
	static String adPublisherId = "";

	@Override
	public final void initScene() {
		showScene(new StartupScene());
		showScene(new LevelSelectScene());
		showScene(new GameScene());

		GameState.showAd(this, adPublisherId);
	}
}
