/*
 * Lays out nine level tiles in a grid of three by three and points them at the nine levels that
 * start from firstLevel. refresh has to run again after level states change for the tiles to show
 * the change.
 */
package com.daltetia;

import com.velsavan.zengine2d.node.Node;

/**
 * A page of the level list: nine level tiles, three by three.
 */
public final class Page extends Node {
	/** Where pages stand in the level list. */
	static final float TOP = 216;

	private int firstLevel;
	private StarRating[] tiles = new StarRating[9];

	public Page() {
		super(0, TOP);
		for (int i = 0; i < tiles.length; i++) {
			// Columns are 144 apart starting at x 48, and rows 140 apart starting at y 10, so tile
			// 4 lands at 192, 150.
			tiles[i] = new StarRating(48 + (i % 3) * 144, 10 + (i / 3) * 140);
			this.addChild(tiles[i]);
		}
	}

	/** Shows that level and the eight after it. */
	public final void setFirstLevel(int firstLevel) {
		this.firstLevel = firstLevel;
		refresh();
	}

	public final int getFirstLevel() {
		return firstLevel;
	}

	/** Shows each tile's level as it stands now; tiles past the last level are hidden. */
	public final void refresh() {
		for (int i = 0; i < tiles.length; i++) {
			int index = firstLevel + i;
			// With 20 levels and firstLevel 18, tiles 0 and 1 show levels 18 and 19 and the other
			// seven are hidden.
			tiles[i].setVisible(index < GameState.levelCount());
			if (index < GameState.levelCount()) {
				tiles[i].setLevel(index);
			}
		}
	}
}
