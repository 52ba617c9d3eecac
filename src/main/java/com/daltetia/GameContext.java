/*
 * Builds the level-won overlay once: five stars, a score display and four buttons, each button
 * given a listener that holds this layer. draw half-dims the screen, draws the result panel and
 * then the children over it. showResult fills in the score and the lit stars and shows the
 * buttons, and setControlsVisible can hide the buttons again.
 */
package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.Layer;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.render.RenderCanvas;

/**
 * The success view: the score, the stars and the buttons shown over the game when a level is won.
 */
public final class GameContext extends Layer {
	LevelNode homeButton;
	LevelNode nextButton;
	LevelNode restartButton;
	LevelNode wallpaperButton;

	private NumberDisplay scoreDisplay;
	private StarSprite[] stars = new StarSprite[5];

	public GameContext() {
		super();

		for (int i = 0; i < stars.length; i++) {
			stars[i] = new StarSprite();
			// Stars stand 56 pixels apart from x 103, so the fifth starts at x 327 and ends at x
			// 377.
			stars[i].setPosition(103 + i * 56, 240);
			stars[i].setSize(50, 50);
			this.addChild(stars[i]);
		}

		scoreDisplay = new NumberDisplay(240, 350);
		this.addChild(scoreDisplay);

		homeButton = new LevelNode(81, 420);
		homeButton.setImage(Image.load("bt_home.png"));
		this.addChild(homeButton);
		homeButton.setTouchListener(new HomeButtonListener2(this));

		restartButton = new LevelNode(201, 420);
		restartButton.setImage(Image.load("bt_restart.png"));
		this.addChild(restartButton);
		restartButton.setTouchListener(new RestartButtonListener(this));

		nextButton = new LevelNode(321, 420);
		nextButton.setImage(Image.load("bt_next.png"));
		this.addChild(nextButton);
		nextButton.setTouchListener(new NextButtonListener(this));

		wallpaperButton = new LevelNode(160, 560);
		wallpaperButton.setImage(Image.load("result/bg_big.png"));
		this.addChild(wallpaperButton);
		wallpaperButton.setTouchListener(new WallpaperButtonListener(this));
	}

	@Override
	public final void draw(RenderCanvas canvas) {
		// The 0x88 alpha over black dims the game beneath to about half before the panel is drawn.
		canvas.fill(0x88000000);
		canvas.drawImage(Image.load("result/success.png"),
				new RectF(66, 206, 425, 543));
		// Children are drawn after the panel so that the stars, score and buttons appear on top of
		// it.
		super.draw(canvas);
	}

	/** Shows the score in number images and the stars lit up to the count. */
	public final void showResult(int score, int starCount) {
		scoreDisplay.setValue(score, 50f);
		for (int i = 0; i < stars.length; i++) {
			// For example, starCount 3 lights stars 0 to 2 and leaves 3 and 4 dark; any count of 5
			// or more lights all of them.
			stars[i].setLit(i < starCount);
		}
		setControlsVisible(true);
	}

	public final void setControlsVisible(boolean visible) {
		homeButton.setVisible(visible);
		nextButton.setVisible(visible);
		restartButton.setVisible(visible);
		wallpaperButton.setVisible(visible);
	}
}
