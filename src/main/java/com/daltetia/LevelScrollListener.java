/*
 * Pages the level-select screen nine levels at a time in response to swipes: a positive distance
 * goes back, a negative one goes forward. Each turn refills the hidden page, swaps
 * LevelSelectScene's currentPage and nextPage, and slides the old page out and the new page in
 * over 500 each. It then updates the arrows. LevelSlideCallback sets animating while the old page
 * moves, and swipes are ignored while animating or touchLocked is set.
 */
package com.daltetia;

import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.easing.Easing;

final class LevelScrollListener extends TouchListener {
	private LevelSelectScene levelSelect;

	LevelScrollListener(LevelSelectScene levelSelect) {
		this.levelSelect = levelSelect;
	}

	@Override
	public final boolean onSwipe(float distance) {
		if (!levelSelect.animating && !levelSelect.touchLocked) {
			if (distance > 0) { // prev page
				int current = levelSelect.currentPage.getFirstLevel();
				// Already on the first page, the swipe only hides the left arrow.
				if (current == 0) { // hide left arrow
					levelSelect.leftArrow.setVisible(false);
				} else { // prev page
					current -= 9;
					// The hidden page is filled first and then becomes currentPage, so after the
					// swap nextPage names the page leaving the screen.
					levelSelect.nextPage.setFirstLevel(current);
					// exchange
					Page tmp = levelSelect.currentPage;
					levelSelect.currentPage = levelSelect.nextPage;
					levelSelect.nextPage = tmp;
					// move the old page out
					MoveBy moveOut = new MoveBy(ScreenConfig.designWidth, 0);
					moveOut.setDuration(500f);
					moveOut.setEasing(new Easing());
					moveOut.setListener(new LevelSlideCallback(levelSelect));
					levelSelect.nextPage.runAction(moveOut);
					// move the new page in
					levelSelect.currentPage.setPosition(-ScreenConfig.designWidth, Page.TOP);
					levelSelect.currentPage.setVisible(true);
					MoveBy moveIn = new MoveBy(ScreenConfig.designWidth, 0);
					moveIn.setDuration(500f);
					moveIn.setEasing(new Easing());
					moveIn.setListener(new PageSettledCallback(levelSelect));
					levelSelect.currentPage.runAction(moveIn);
					// 更新左右按钮是否要隐藏

					if (current == 0) {
						levelSelect.leftArrow.setVisible(false);
					}

					levelSelect.rightArrow.setVisible(true);
				}
			} else if (distance < 0) { // next page
				int current = levelSelect.currentPage.getFirstLevel();
				int totalLevel = GameState.levelCount();
				// Counts the levels beyond this page. E.g. 20 levels with the page starting at 9
				// leaves 2, so the next page starts at 18, and since 18 + 9 >= 20 the right arrow
				// is hidden there.
				int leftPage = totalLevel - current - 9;
				if (leftPage <= 0) { // 不让向右滑动了
					levelSelect.rightArrow.setVisible(false);
				} else { // next page
					current += 9;

					levelSelect.nextPage.setFirstLevel(current);
					// exchange
					Page tmp = levelSelect.currentPage;
					levelSelect.currentPage = levelSelect.nextPage;
					levelSelect.nextPage = tmp;
					// move the old page out
					MoveBy moveOut = new MoveBy(-ScreenConfig.designWidth, 0);
					moveOut.setDuration(500f);
					moveOut.setEasing(new Easing());
					moveOut.setListener(new LevelSlideCallback(levelSelect));
					levelSelect.nextPage.runAction(moveOut);
					// move the new page in
					levelSelect.currentPage.setPosition(ScreenConfig.designWidth, Page.TOP);
					levelSelect.currentPage.setVisible(true);
					MoveBy moveIn = new MoveBy(-ScreenConfig.designWidth, 0);
					moveIn.setDuration(500f);
					moveIn.setEasing(new Easing());
					moveIn.setListener(new PageSettledCallback(levelSelect));
					levelSelect.currentPage.runAction(moveIn);

					if ((current + 9) >= totalLevel) {
						levelSelect.rightArrow.setVisible(false);
					}
					levelSelect.leftArrow.setVisible(true);
				}
			}
		}

		return false;
	}

}
