/*
 * Plays the first level on a simulated device: each test opens level 0 through Device, taps links
 * and buttons, advances time with waitMs, and checks the static PuzzleBoard.cells grid, the
 * GameScene widgets and what DeviceShadows recorded. Boards are shuffled, so tests ask
 * joinablePair for a pair before tapping, and occupied counts the filled tiles. WinTest reuses
 * both helpers.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
public class PlayTest {
	private Device device = new Device();
	private GameScene game;

	@Before
	public void open() {
		game = device.openFirstLevel();
		// Cleared after opening, so the recorded sounds come only from the test's own taps.
		DeviceShadows.events.clear();
	}

	@After
	public void close() {
		device.close();
	}

	/** A pair that can be joined, reshuffling as the game does when none can. */
	static LinkedList joinablePair() {
		LinkedList pair = new LinkedList();
		// findConnectablePair fills the list and returns true, or empties it and returns false;
		// each reshuffle changes the shared board.
		while (!PuzzleBoard.findConnectablePair(pair)) {
			PuzzleBoard.shuffle();
		}
		return pair;
	}

	static int occupied() {
		int count = 0;
		for (Link[] row : PuzzleBoard.cells) {
			for (Link link : row) {
				count += link.isOccupied() ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void levelOpensWithItsBoardAndHomeLeavesIt() {
		Level level = GameState.getLevel(0);
		assertEquals(level.getRows(), PuzzleBoard.cells.length);
		assertEquals(level.getColumns(), PuzzleBoard.cells[0].length);
		for (Link[] row : PuzzleBoard.cells) {
			for (Link link : row) {
				int same = 0;
				for (Link[] other : PuzzleBoard.cells) {
					for (Link o : other) {
						// The count includes the link itself, so 2 means exactly one partner tile
						// per piece.
						same += o.matches(link) ? 1 : 0;
					}
				}
				assertEquals("each piece is on two tiles", 2, same);
			}
		}
		assertEquals(level.getHelpCount(), game.helpButton.getCount());
		assertEquals(level.getHelpCount(), game.refreshButton.getCount());

		device.tap(game.homeButton);
		device.waitMs(500);
		assertTrue(GameEngine.getSceneManager().getCurrentScene() instanceof LevelSelectScene);
		assertEquals(480f, game.getX(), 0f);
	}

	@Test
	public void tapsSelectUnselectAndRemoveJoinedPairs() {
		LinkedList pair = joinablePair();
		Link a = (Link) pair.get(0);
		Link b = (Link) pair.get(1);
		Link other = PuzzleBoard.cells[0][0];
		// If cells[0][0] is in the pair, row 1 holds at most the other pair cell, so other ends as
		// [0][0], [1][0] or [1][1].
		for (int i = 0; other == a || other == b; i++) {
			other = PuzzleBoard.cells[1][i];
		}

		device.tap(a);
		assertSame(a, game.board.selectedPiece);
		device.tap(a);
		assertNull(game.board.selectedPiece);
		// Each piece has one partner, so other never matches a. Tapping a after it is a failed
		// join that moves the selection to a and plays the only sound so far.
		device.tap(other);
		device.tap(a);
		assertSame(a, game.board.selectedPiece);
		assertEquals("[music/click_failed.ogg]", DeviceShadows.played("sound").toString());

		float start = game.board.getY() - 29
				+ (a.getBounds().centerY() + b.getBounds().centerY()) / 2f;
		device.tap(b);
		assertFalse(a.isOccupied() || b.isOccupied());
		assertNull(game.board.selectedPiece);
		assertEquals(10, game.board.score);
		// Index 1, as the failed click above is entry 0.
		assertEquals("music/click_success.ogg", DeviceShadows.played("sound").get(1));

		for (int pop = 0; pop < 2; pop++) {
			assertTrue(game.scoreLabel.isVisible());
			assertEquals(10, game.scoreLabel.getValue());
			assertTrue(game.scoreLabel.getY() < start);
			device.waitMs(1000);
			assertFalse(game.scoreLabel.isVisible());
			assertEquals(start - 23, game.scoreLabel.getY(), 0.01f);
			game.showScore(10, 100, 100);
			device.waitMs(100);
			// showScore at y 100 gives the second pop's start as board y - 29 + 100, which is
			// board y + 71. Each pop ends hidden, 23 above its start.
			start = game.board.getY() + 71;
		}
	}

	@Test
	public void helpAndRefreshCountDownAndStopAtZero() {
		joinablePair();
		device.tap(game.helpButton);
		assertEquals(2, game.helpButton.getCount());
		// joinablePair made sure a pair existed, so help removes one pair and leaves 2 tiles.
		assertEquals(2, occupied());

		game.helpButton.setCount(0);
		device.tap(game.helpButton);
		assertEquals(2, occupied());

		device.tap(game.refreshButton);
		assertEquals(2, game.refreshButton.getCount());
		game.refreshButton.setCount(0);
		Link first = PuzzleBoard.cells[0][0];
		// With no refreshes left, the board is not reshuffled and cells[0][0] keeps its Link.
		device.tap(game.refreshButton);
		assertSame(first, PuzzleBoard.cells[0][0]);
		assertEquals(0, game.refreshButton.getCount());
	}

	@Test
	public void runningOutOfTimeShowsTheFailedViewWhoseButtonsWork() {
		GameState.getLevel(0).setTime(2);
		game.reloadCurrentLevel();
		device.tap(game.helpButton);
		device.waitMs(3000);
		assertTrue("no touch, no countdown", game.board.isEnabled());

		// Help removed one pair, so one of these cells still holds a piece. This board tap is what
		// starts the countdown.
		device.tap(PuzzleBoard.cells[0][0].isOccupied() ? PuzzleBoard.cells[0][0]
				: PuzzleBoard.cells[1][1]);
		device.waitMs(2000);
		assertFalse(game.board.isEnabled());
		assertTrue(DeviceShadows.played("sound").contains("music/failed/failed1.ogg"));

		device.tapDesign(327, 538);
		assertTrue("restarted", game.board.isEnabled());
		assertTrue(DeviceShadows.events.contains("stop sounds"));
		assertEquals(4, occupied());

		device.tap(PuzzleBoard.cells[0][0]);
		device.waitMs(2000);
		device.tapDesign(145, 538);
		device.waitMs(500);
		assertTrue(GameEngine.getSceneManager().getCurrentScene() instanceof LevelSelectScene);
	}
}
