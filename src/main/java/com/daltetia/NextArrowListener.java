/*
 * Turns a tap on the right arrow into a swipe distance of -1, the sign of a leftward fling,
 * handled by its own LevelScrollListener for the level list.
 */
package com.daltetia;

import com.velsavan.zengine2d.TouchListener;

/**
 * The right arrow shows the next page, as a swipe to the left does.
 */
final class NextArrowListener extends TouchListener {
	private LevelScrollListener scroll;

	NextArrowListener(LevelSelectScene levelSelect) {
		super();
		this.scroll = new LevelScrollListener(levelSelect);
	}

	@Override
	public final boolean onClick() {
		scroll.onSwipe(-1f);
		return true;
	}

}
