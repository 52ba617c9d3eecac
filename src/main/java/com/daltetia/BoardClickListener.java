/*
 * Handles taps on board tiles in two steps: onPress records the tile the gesture began on, and
 * onClick then acts on that tile. The first tap of a level starts the countdown. A second tap on
 * the selected tile deselects it, and a tap that matches the selection and is joined by findPath
 * removes the pair and adds score and bonus time. Any other tap moves the selection. The selection
 * is kept in the scene's selectedPiece, so this listener and the scene share it.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.node.Node;

import java.util.LinkedList;

/**
 * Listener of every tile: selects tiles and removes a pair of the same piece that can be joined.
 */
final class BoardClickListener extends TouchListener {
	private PuzzleScene board;
	/**
	 * One list is reused for every path search, rather than a new one per tap.
	 */
	private LinkedList path = new LinkedList();
	private Link pressed;

	BoardClickListener(PuzzleScene board) {
		super();
		this.board = board;
	}

	@Override
	public final boolean onPress(Node node) {
		// onClick receives no node, so the pressed one is kept here; the cast assumes this
		// listener is only set on Link nodes.
		pressed = (Link) node;
		return true;
	}

	/** A tap on the tile last pressed. */
	@Override
	public final boolean onClick() {
		Link link = pressed;
		// The board scene's parent is taken to be the GameScene.
		GameScene gameScene = (GameScene) board.getParent();

		// the first touch of a level starts the countdown
		if (board.boardChanged) {
			board.boardChanged = false;
			gameScene.startCountdown();
		}

		Link first = board.selectedPiece;
		// Tapping the selected tile again clears the selection.
		if (first == link) {
			select(null);
		} else if (first != null && first.matches(link)
				&& PuzzleBoard.findPath(first, link, path)) {
			GameEngine.getOverlay().playSound("music/click_success.ogg");
			board.lastSelected = link;
			board.score += 10;
			gameScene.addBonusTime();
			// The +10 popup is placed midway between the two tile centres; for example, centres at
			// x 40 and x 120 put it at x 80.
			gameScene.showScore(10,
					(first.getBounds().centerX() + link.getBounds().centerX()) / 2f,
					(first.getBounds().centerY() + link.getBounds().centerY()) / 2f);
			board.removePair(first, link);
		} else {
			// The failure sound plays only when another tile was already selected; a first
			// selection is silent.
			if (first != null) {
				GameEngine.getOverlay().playSound("music/click_failed.ogg");
			}
			select(link);
		}
		return true;
	}

	/** Makes the tile the selection, enlarged, and puts the old one back. */
	private void select(Link link) {
		Link old = board.selectedPiece;
		if (old != null) {
			old.setScale(1.0f, 1.0f, old.getBounds().centerX(), old.getBounds().centerY());
		}
		if (link != null) {
			link.setScale(1.2f, 1.2f, link.getBounds().centerX(), link.getBounds().centerY());
		}
		board.selectedPiece = link;
	}
}
