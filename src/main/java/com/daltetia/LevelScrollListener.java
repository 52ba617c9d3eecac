package com.daltetia;

import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.easing.Easing;

final class LevelScrollListener extends TouchListener {
	private LevelSelectScene levelSelect;

	LevelScrollListener(LevelSelectScene ls) {
		this.levelSelect = ls;
	}

	@Override
	public final boolean onSwipe(float distance) {
		if (!levelSelect.animating && !levelSelect.touchLocked) {
			if (distance > 0) { // prev page
				int current = levelSelect.currentPage.getFirstLevel();
				if (current == 0) { // hide left arrow
					levelSelect.leftArrow.setVisible(false);
				} else { // prev page
					current -= 9;
					levelSelect.nextPage.setFirstLevel(current);
					// exchange
					Page tmp = levelSelect.currentPage;
					levelSelect.currentPage = levelSelect.nextPage;
					levelSelect.nextPage = tmp;
					// move the old page out
					MoveBy seq0 = new MoveBy(ScreenConfig.designWidth, 0);
					seq0.setDuration(500f);
					seq0.setEasing(new Easing());
					seq0.setListener(new LevelSlideCallback(levelSelect));
					levelSelect.nextPage.runAction(seq0);
					// move the new page in
					levelSelect.currentPage.setPosition(-ScreenConfig.designWidth, Page.TOP);
					levelSelect.currentPage.setVisible(true);
					MoveBy seq1 = new MoveBy(ScreenConfig.designWidth, 0);
					seq1.setDuration(500f);
					seq1.setEasing(new Easing());
					seq1.setListener(new PageSettledCallback(levelSelect));
					levelSelect.currentPage.runAction(seq1);
					// 更新左右按钮是否要隐藏

					if (current == 0) {
						levelSelect.leftArrow.setVisible(false);
					}

					levelSelect.rightArrow.setVisible(true);
				}
			} else if (distance < 0) { // next page
				int current = levelSelect.currentPage.getFirstLevel();
				int totalLevel = GameState.levelCount();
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
					MoveBy seq0 = new MoveBy(-ScreenConfig.designWidth, 0);
					seq0.setDuration(500f);
					seq0.setEasing(new Easing());
					seq0.setListener(new LevelSlideCallback(levelSelect));
					levelSelect.nextPage.runAction(seq0);
					// move the new page in
					levelSelect.currentPage.setPosition(ScreenConfig.designWidth, Page.TOP);
					levelSelect.currentPage.setVisible(true);
					MoveBy seq1 = new MoveBy(-ScreenConfig.designWidth, 0);
					seq1.setDuration(500f);
					seq1.setEasing(new Easing());
					seq1.setListener(new PageSettledCallback(levelSelect));
					levelSelect.currentPage.runAction(seq1);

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
