/*
 * Listener on the outgoing page's slide. It marks LevelSelectScene as animating when the slide
 * starts; when it ends, it hides that page and clears the flag so swipes are accepted again.
 */
package com.daltetia;

import com.velsavan.zengine2d.action.ActionListener;

final class LevelSlideCallback implements ActionListener {
	private LevelSelectScene levelSelect;

	LevelSlideCallback(LevelSelectScene levelSelect) {
		this.levelSelect = levelSelect;
	}

	@Override
	public final void onStart() {
		levelSelect.animating = true;
	}

	@Override
	public final void onFinish() {
		levelSelect.nextPage.setVisible(false);
		levelSelect.animating = false;
	}

}
