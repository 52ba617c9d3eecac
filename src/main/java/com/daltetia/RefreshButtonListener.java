/*
 * Handles the refresh button like the help button. It shows the highlighted image on press. On
 * click it restores the normal image and, if a charge remains, spends one to shuffle the board
 * through PuzzleBoard.shuffle.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

final class RefreshButtonListener extends TouchListener {
	private GameScene gameScene;

	RefreshButtonListener(GameScene scene) {
		super();
		this.gameScene = scene;
	}

	@Override
	public final boolean onClick() {
		gameScene.refreshButton
				.setImage(Image
						.load("bt_refresh.png"));
		// With no charges left the count would become -1, so nothing is spent or shuffled.
		int count = gameScene.refreshButton.getCount() - 1;
		if (count >= 0) {
			this.gameScene.refreshButton.setCount(count);
			PuzzleBoard.shuffle();
		}
		return true;
	}

	@Override
	public final boolean onPress(Node button) {
		this.gameScene.refreshButton
				.setImage(Image
						.load("bt_refresh_hl.png"));
		return true;
	}
}
