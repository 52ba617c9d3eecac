/*
 * Listens to the page slide action: it marks the level list as animating while the slide runs, and
 * when the slide ends it puts the current page at x 0, y TOP and clears the flag.
 */
package com.daltetia;

import com.velsavan.zengine2d.action.ActionListener;

/**
 * The new page of the level list has moved in: it settles where pages stand.
 */
final class PageSettledCallback implements ActionListener {
	private LevelSelectScene levelSelect;

	PageSettledCallback(LevelSelectScene levelSelect) {
		this.levelSelect = levelSelect;
	}

	@Override
	public final void onStart() {
		levelSelect.animating = true;
	}

	@Override
	public final void onFinish() {
		// Setting the exact position removes any offset left over from the slide.
		levelSelect.currentPage.setPosition(0, Page.TOP);
		levelSelect.animating = false;
	}

}
