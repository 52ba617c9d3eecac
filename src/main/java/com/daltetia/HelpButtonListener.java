/*
 * Handles the help button. Pressing swaps in the highlighted image; a click restores the normal
 * image and spends one help charge to remove a connectable pair from the board.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;

import java.util.LinkedList;

final class HelpButtonListener extends TouchListener {
	private GameScene gameScene;

	HelpButtonListener(GameScene scene) {
		super();
		this.gameScene = scene;
	}

	@Override
	public final boolean onClick() {
		this.gameScene.helpButton
				.setImage(Image
						.load("bt_help.png"));
		// With no charges left count becomes -1 and nothing happens; otherwise the charge is spent
		// even when findConnectablePair finds no pair.
		int count = this.gameScene.helpButton.getCount() - 1;
		if (count >= 0) {
			this.gameScene.helpButton.setCount(count);
			LinkedList drops = new LinkedList();
			// findConnectablePair fills drops with the two Links of a matching pair, read back as
			// entries 0 and 1.
			if (PuzzleBoard.findConnectablePair(drops)) {
				Link l0 = (Link) drops.get(0);
				Link l1 = (Link) drops.get(1);
				this.gameScene.board.removePair(l0, l1);
			}
		}
		return true;
	}

	@Override
	public final boolean onPress(Node button) {
		this.gameScene.helpButton
				.setImage(Image
						.load("bt_help_hl.png"));
		return true;
	}

}
