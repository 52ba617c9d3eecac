/*
 * Level-select screen. Its page, arrow and flag fields are shared with LevelScrollListener,
 * LevelSlideCallback and the arrow listeners, which swap and move the pages. onEnter builds the
 * background, decorative strips, arrows and two nine-level pages on its first run and refreshes
 * the visible page on every entry. onUpdate keeps the background music going.
 */
package com.daltetia;

import com.velsavan.zengine2d.LifecycleCallback;
import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;

public final class LevelSelectScene extends Scene implements
		LifecycleCallback {
	Page currentPage;
	Page nextPage;
	Sprite leftArrow;
	Sprite rightArrow;

	/**
	 * LevelSlideCallback sets animating while a page slides; while it or touchLocked is true,
	 * swipes are ignored.
	 */
	boolean animating;
	boolean touchLocked;

	private boolean initialized;

	public LevelSelectScene() {
		super();

		this.setLifecycleCallback(this);
		this.setTouchListener(new LevelScrollListener(this));
	}

	@Override
	public final void onEnter() {
		if (!initialized) {
			initialized = false;
			animating = false;
			touchLocked = false;

			// load background
			Image bg = Image
					.load("bg_level.png");
			this.setBackground(bg);

			// effect
			Image effectImage = Image
					.load("effect.png");
			Sprite effect = new Sprite(effectImage, 0, 61);
			effect.setSize(ScreenConfig.designWidth, effectImage.getHeight());
			this.addChild(effect);

			effect = new Sprite(effectImage, 0, 646);
			effect.setSize(ScreenConfig.designWidth, effectImage.getHeight());
			this.addChild(effect);

			// left arrow
			Image leftArrowImage = Image
					.load("level_arrow_left.png");
			leftArrow = new Sprite(leftArrowImage, 27, 87);
			leftArrow.setSize(leftArrowImage.getWidth(), leftArrowImage.getHeight());
			// The left arrow starts hidden; LevelScrollListener shows it after a forward page
			// turn.
			leftArrow.setVisible(false);
			this.addChild(leftArrow);

			Image rightArrowImage = Image
					.load("level_arrow_right.png");
			rightArrow = new Sprite(rightArrowImage, 290, 671);
			rightArrow.setSize(rightArrowImage.getWidth(), rightArrowImage.getHeight());
			// 最多只有一页怎么办呢？
			if (GameState.levelCount() <= 9) {
				rightArrow.setVisible(false);
			}
			this.addChild(rightArrow);

			// hook listener
			leftArrow.setTouchListener(new PrevArrowListener(this));
			rightArrow.setTouchListener(new NextArrowListener(this));

			currentPage = new Page();
			currentPage.setSize(ScreenConfig.designWidth, 536);
			this.addChild(currentPage);
			nextPage = new Page();
			nextPage.setSize(ScreenConfig.designWidth, 536);
			// nextPage stays hidden until a swipe fills it and slides it in.
			nextPage.setVisible(false);
			this.addChild(nextPage);
		}

		// Runs on every entry, not only the first.
		currentPage.refresh();
	}

	@Override
	public final void onUpdate() {
		initialized = true;
		// Called on each update, but playBgMusic returns at once while music is already playing.
		MusicManager.playBgMusic();
	}

	@Override
	public final void onExit() {
	}

}
