/*
 * Wins the first level by tapping joinable pairs until the board is empty. It then checks the
 * finished state, the unlocked next level and the best score, that these survive closing and
 * restarting the app, and what each success-view button does. clearBoard relies on PlayTest's
 * helpers.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsavan.zengine2d.GameEngine;

import java.util.LinkedList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.Screen.class, DeviceShadows.Sounds.class, DeviceShadows.Music.class,
		DeviceShadows.Wallpaper.class})
public class WinTest {
	private Device device = new Device();
	private GameScene game;

	@Before
	public void open() {
		game = device.openFirstLevel();
	}

	@After
	public void close() {
		device.close();
	}

	private void clearBoard() {
		// Each round may reshuffle to find a pair. Two taps join it and remove two tiles, so the
		// loop ends once the board is empty.
		while (PlayTest.occupied() > 0) {
			LinkedList pair = PlayTest.joinablePair();
			device.tap((Link) pair.get(0));
			device.tap((Link) pair.get(1));
		}
		device.waitMs(100);
	}

	@Test
	public void clearingTheBoardWinsAndTheSaveOutlivesTheApp() {
		DeviceShadows.events.clear();
		clearBoard();
		Level won = GameState.getLevel(0);
		assertEquals(LevelState.Finished, won.getState());
		assertEquals(LevelState.Unlocked, GameState.getLevel(1).getState());
		// Two pairs at 10 each, plus 62.2 / 10 = 6.22 counted as 6, gives 26.
		assertEquals("20 points and a tenth of 62.2 s", 26, won.getBestScore());
		assertEquals(5, won.getStars(26));
		NumberDisplay score = new NumberDisplay(240, 350);
		score.setValue(26, 50f);
		// Each digit scales by 50 / 40 = 1.25 to 37.5 wide, so two digits give 75.
		assertEquals("two 30x40 digits drawn 50 high", 75f, score.getBounds().width(), 0.01f);
		assertFalse(game.board.isEnabled());
		assertFalse(GameEngine.getOverlay().isMusicPlaying());
		assertTrue(DeviceShadows.played("sound").contains("music/success/success1.ogg"));

		device.back();
		assertFalse(device.isOpen());
		assertTrue(DeviceShadows.events.contains("release sounds"));
		device.start();
		device.waitMs(2500);
		assertEquals(LevelState.Unlocked, GameState.getLevel(1).getState());
		assertEquals(26, GameState.getLevel(0).getBestScore());
	}

	@Test
	public void successViewButtons() {
		DeviceShadows.events.clear();
		clearBoard();
		// Cleared again, so the wallpaper and toast records below come only from the next tap.
		DeviceShadows.events.clear();
		device.tapDesign(240, 599);
		assertEquals("[900x800]", DeviceShadows.played("wallpaper").toString());
		assertEquals("[Set wallpaper succeed!]", DeviceShadows.played("toast").toString());

		device.tapDesign(240, 459);
		assertTrue("restarted", game.board.isEnabled());
		assertEquals(0, GameState.getCurrentLevel());

		clearBoard();
		device.tapDesign(360, 459);
		assertEquals(1, GameState.getCurrentLevel());
		assertEquals(4, PuzzleBoard.cells[0].length);

		GameState.setCurrentLevel(11);
		// Level 11 is the last of the twelve, so after finishLevel the next-level tap has no level
		// to open and shows a toast instead.
		game.finishLevel(0);
		DeviceShadows.events.clear();
		device.tapDesign(360, 459);
		assertEquals("[You've finished all levels!]", DeviceShadows.played("toast").toString());

		device.tapDesign(120, 459);
		device.waitMs(500);
		assertTrue(GameEngine.getSceneManager().getCurrentScene() instanceof LevelSelectScene);
	}
}
