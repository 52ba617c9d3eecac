/*
 * One tile of the level list. setLevel reads the level from GameState, chooses the locked or open
 * image, shows the level number counted from one and, for finished levels only, lights stars from
 * the best score. The tile's listener receives the tile, so it can read levelIndex.
 */
package com.daltetia;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;

/**
 * One level tile: its number, locked or open, and the stars of its best score.
 */
public final class StarRating extends Sprite {
	/** The index of the level shown. */
	int levelIndex;

	private NumberDisplay number;
	private StarSprite[] stars = new StarSprite[5];

	public StarRating(float x, float y) {
		super(x, y);
		this.setSize(96, 96);

		number = new NumberDisplay(48, 40);
		this.addChild(number);
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new StarSprite();
			stars[i].setPosition(8 + i * 16, 70);
			stars[i].setSize(16, 16);
			this.addChild(stars[i]);
		}

		this.setTouchListener(new LevelButtonListener(this));
	}

	public final void setLevel(int index) {
		levelIndex = index;
		Level level = GameState.getLevel(index);
		boolean locked = level.getState() == LevelState.Locked;
		this.setImage(Image.load(locked ? "level_locked.png" : "level.png"));
		// The shown number counts from one: index 0 reads as 1.
		number.setValue(index + 1, 36f);

		boolean finished = level.getState() == LevelState.Finished;
		int lit = level.getStars(level.getBestScore());
		for (int i = 0; i < stars.length; i++) {
			// Stars are visible only on finished levels, although the lit count is set in every
			// case.
			stars[i].setVisible(finished);
			stars[i].setLit(i < lit);
		}
	}
}
