/*
 * Turns a tap on the left arrow into a swipe distance of 1, the sign of a rightward fling, handled
 * by its own LevelScrollListener.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;

/**
 * The left arrow shows the previous page, as a swipe to the right does.
 */
final class PrevArrowListener extends TouchListener {
	private LevelScrollListener scroll;

	PrevArrowListener(LevelSelectScene levelSelect) {
		super();
		this.scroll = new LevelScrollListener(levelSelect);
	}

	@Override
	public final boolean onClick() {
		scroll.onSwipe(1f);
		return true;
	}

}
