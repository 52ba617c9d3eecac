/*
 * Checks the level list through Device: turning pages of nine levels by swipe and by arrows, and
 * opening only an unlocked level. Each test starts the app, waits for the level list and clears
 * recorded events, so the sounds asserted are only those the test itself causes.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.SceneManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.Screen.class, DeviceShadows.Sounds.class, DeviceShadows.Music.class,
		DeviceShadows.Wallpaper.class})
public class LevelListTest {
	private Device device = new Device();
	private LevelSelectScene levels;

	@Before
	public void open() {
		device.start();
		device.waitMs(2500);
		levels = (LevelSelectScene) GameEngine.getSceneManager().getCurrentScene();
		DeviceShadows.events.clear();
	}

	@After
	public void close() {
		device.close();
	}

	@Test
	public void swipesAndArrowsTurnPagesOfNine() {
		assertFalse(levels.leftArrow.isVisible());
		Page first = levels.currentPage;
		// A right-to-left swipe turns forward; the second swipe lands while the pages still move
		// and is ignored.
		device.swipe(300, 300, 60, 300);
		assertEquals(9, levels.currentPage.getFirstLevel());
		assertTrue(levels.animating);
		device.swipe(60, 300, 300, 300);
		assertEquals("ignored while pages move", 9, levels.currentPage.getFirstLevel());
		device.waitMs(500);
		assertFalse(levels.animating);
		assertEquals(0f, levels.currentPage.getX(), 0f);
		assertEquals(216f, levels.currentPage.getY(), 0f);
		assertFalse(first.isVisible());
		// With twelve levels, the page starting at level 9 is the last.
		assertFalse("last page", levels.rightArrow.isVisible());
		assertTrue(levels.leftArrow.isVisible());

		device.tap(levels.leftArrow);
		device.waitMs(500);
		assertEquals(0, levels.currentPage.getFirstLevel());
		assertFalse(levels.leftArrow.isVisible());
		assertTrue(levels.rightArrow.isVisible());
	}

	@Test
	public void onlyAnOpenLevelOpensTheGameSlidingInFromTheRight() {
		// The second slot of the first row; level 2 is locked, so no click plays and the scene
		// stays.
		device.tapDesign(240, 274);
		assertTrue("level 2 is locked", DeviceShadows.played("sound").isEmpty());
		assertSame(levels, GameEngine.getSceneManager().getCurrentScene());

		device.tapDesign(96, 274);
		assertEquals("[music/click.ogg]", DeviceShadows.played("sound").toString());
		assertEquals(0, GameState.getCurrentLevel());
		SceneManager scenes = GameEngine.getSceneManager();
		GameScene game = (GameScene) scenes.getCurrentScene();
		// Right after the tap, the game scene is part way through sliding in from the right of the
		// 480-wide design.
		assertTrue(game.getX() > 0f && game.getX() < 480f);
		device.waitMs(500);
		assertEquals(0f, game.getX(), 0f);
		assertEquals(2, PuzzleBoard.cells.length);
	}
}
