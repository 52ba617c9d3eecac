/*
 * Drives the splash scene: on update it loads saved game state, waits 800 ms and fades the splash
 * out into scene 1.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.LifecycleCallback;
import com.velsavan.zengine2d.action.Fade;
import com.velsavan.zengine2d.action.SceneTransition;

final class StartupTransitionListener implements LifecycleCallback {
	private StartupScene startup;

	StartupTransitionListener(StartupScene startup) {
		this.startup = startup;
	}

	@Override
	public final void onEnter() {
	}

	@Override
	public final void onUpdate() {
		// Game state is loaded here, before the switch, so the next scene sees saved progress.
		GameState.loadGame();

		try {
			// The sleep blocks the calling thread, holding the splash on screen for an extra 800
			// ms.
			Thread.sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		SceneTransition transition = new SceneTransition();
		transition.reset();
		transition.setOutAction(new Fade());
		transition.setInAction(null);
		transition.prepare();
		GameEngine.getSceneManager().switchTo(1, transition);
	}

	@Override
	public final void onExit() {
	}

}
