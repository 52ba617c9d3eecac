/*
 * Checks level definitions and progress: parsing the levels XML, the star and best-score rules,
 * unlocking, next-level lookup, and saving and loading progress. Tests that need GameState start
 * MainActivity and load the game first. The After method tears the activity down only when one was
 * started.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xml.sax.SAXException;

@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {
	/**
	 * One complete level element; the parsing test drops each attribute in turn and expects the
	 * parser to reject what is left.
	 */
	private static final String[] ATTRS = {"id=\"1\"", "bg=\"bg1.jpg\"", "row=\"3\"",
			"col=\"4\"", "help=\"2\"", "image=\"5\"", "time=\"70\"", "star2=\"10\"",
			"star3=\"20\"", "star4=\"30\"", "star5=\"40\""};

	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Wraps the elements in a levels root, since an XML document needs a single root.
	 */
	private static LinkedList parse(String levels) throws Exception {
		LevelParser parser = new LevelParser();
		SAXParserFactory.newInstance().newSAXParser().parse(
				new ByteArrayInputStream(("<levels>" + levels + "</levels>")
						.getBytes(StandardCharsets.UTF_8)), parser);
		return parser.getLevels();
	}

	private static Level level() {
		Level level = new Level(1);
		// Scores for two to five stars, in order, matching the star2 to star5 attributes.
		for (int score : new int[] {10, 20, 30, 40}) {
			level.addStarScore(score);
		}
		return level;
	}

	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		GameState.loadGame();
		return controller.get();
	}

	private static List<LevelState> states() {
		List<LevelState> states = new ArrayList<LevelState>();
		for (int i = 0; i < GameState.levelCount(); i++) {
			states.add(GameState.getLevel(i).getState());
		}
		return states;
	}

	/**
	 * Twelve levels with only the first unlocked: the state of a new game.
	 */
	private static List<LevelState> firstUnlocked() {
		List<LevelState> states = new ArrayList<LevelState>(
				Collections.nCopies(12, LevelState.Locked));
		states.set(0, LevelState.Unlocked);
		return states;
	}

	@Test
	public void parsesLevelsInOrderAndRejectsAMissingAttribute() throws Exception {
		LinkedList levels = parse("<level " + String.join(" ", ATTRS) + "/>"
				+ "<level id=\"2\" bg=\"bg2.jpg\" row=\"8\" col=\"6\" help=\"5\" image=\"12\""
				+ " time=\"190\" star2=\"1\" star3=\"2\" star4=\"3\" star5=\"4\"/>");
		assertEquals(2, levels.size());
		Level first = (Level) levels.get(0);
		Level second = (Level) levels.get(1);
		assertEquals("3 4 2 5 bg1.jpg 70", first.getRows() + " " + first.getColumns() + " "
				+ first.getHelpCount() + " " + first.getImageCount() + " "
				+ first.getBackgroundName() + " " + first.getTime());
		assertEquals("8 6 5 12 bg2.jpg 190", second.getRows() + " " + second.getColumns() + " "
				+ second.getHelpCount() + " " + second.getImageCount() + " "
				+ second.getBackgroundName() + " " + second.getTime());
		// 30 reaches the star4 score, so the level earns four stars.
		assertEquals(4, first.getStars(30));

		// Removing attribute i leaves ten, and each such element must throw a SAXException.
		for (int i = 0; i < ATTRS.length; i++) {
			List<String> attrs = new ArrayList<String>(List.of(ATTRS));
			String missing = attrs.remove(i);
			try {
				parse("<level " + String.join(" ", attrs) + "/>");
				fail("parsed without " + missing);
			} catch (SAXException expected) {
			}
		}
	}

	@Test
	public void starsBestScoreAndUpdateFrom() {
		Level level = level();
		// Below the star2 score of 10 a level still earns one star; 25 lies between 20 and 30, so
		// it earns three.
		assertEquals(1, level.getStars(9));
		assertEquals(2, level.getStars(10));
		assertEquals(3, level.getStars(25));
		assertEquals(5, level.getStars(40));

		level.setScore(25);
		// A lower score leaves the best at 25.
		level.setScore(15);
		assertEquals(25, level.getBestScore());
		level.setScore(35);
		assertEquals(35, level.getBestScore());

		level.setState(LevelState.Finished);
		Level other = new Level(2);
		other.setRows(8);
		other.setBackground("bg2.jpg");
		other.addStarScore(100);
		other.setState(LevelState.Locked);
		other.setScore(90);
		// updateFrom takes the other level's layout, background and star scores, but keeps this
		// level's state and best score. With 100 as the only star2 score, 40 now earns a single
		// star.
		level.updateFrom(other);
		assertEquals(8, level.getRows());
		assertEquals("bg2.jpg", level.getBackgroundName());
		assertEquals(1, level.getStars(40));
		assertEquals(2, level.getStars(100));
		assertEquals(LevelState.Finished, level.getState());
		assertEquals(35, level.getBestScore());
	}

	@Test
	public void unlockNextUnlocksOnlyALockedNextLevel() {
		start();
		assertEquals(firstUnlocked(), states());

		GameState.setCurrentLevel(0);
		GameState.unlockNext();
		List<LevelState> expected = firstUnlocked();
		expected.set(1, LevelState.Unlocked);
		assertEquals(expected, states());

		// Level 2 is already finished, so unlocking after level 1 leaves it finished instead of
		// moving it back to unlocked.
		GameState.getLevel(2).setState(LevelState.Finished);
		GameState.setCurrentLevel(1);
		GameState.unlockNext();
		expected.set(2, LevelState.Finished);
		assertEquals(expected, states());

		// Level 11 is the last, so there is no next level to unlock.
		GameState.setCurrentLevel(11);
		GameState.unlockNext();
		assertEquals(expected, states());
	}

	@Test
	public void nextIndexAndLevelAfter() {
		start();
		assertEquals(12, GameState.levelCount());
		assertEquals(1, GameState.getNextIndex(0));
		assertEquals(11, GameState.getNextIndex(10));
		// Indexes at or past the last level, and -1, have no next index.
		for (int index : new int[] {11, 12, -1}) {
			assertEquals(-1, GameState.getNextIndex(index));
		}

		assertSame(GameState.getLevel(1), GameState.getLevelAfter(0));
		assertSame(GameState.getLevel(11), GameState.getLevelAfter(10));
		// Unlike getNextIndex, a negative index leads to level 0, so getLevelAfter(-1) gives the
		// first level.
		assertSame(GameState.getLevel(0), GameState.getLevelAfter(-1));
		assertSame(GameState.getLevel(0), GameState.getLevelAfter(-5));
		assertNull(GameState.getLevelAfter(11));
		assertNull(GameState.getLevelAfter(12));
	}

	@Test
	public void saveAndLoadKeepProgressButACorruptSaveStartsOver() throws Exception {
		MainActivity activity = start();
		GameState.getLevel(0).setState(LevelState.Finished);
		GameState.getLevel(0).setScore(50);
		// A lower score after 50 leaves 50 as the best, and that best survives the save.
		GameState.getLevel(0).setScore(30);
		GameState.setCurrentLevel(0);
		GameState.unlockNext();
		GameState.setCurrentLevel(1);
		GameState.saveGame();

		GameState.loadGame();
		List<LevelState> expected = firstUnlocked();
		expected.set(0, LevelState.Finished);
		expected.set(1, LevelState.Unlocked);
		assertEquals(expected, states());
		assertEquals(50, GameState.getLevel(0).getBestScore());
		assertEquals(1, GameState.getCurrentLevel());
		// Level 2's time, never set in this test, is 70 after loading.
		assertEquals(70, GameState.getLevel(2).getTime());

		try (OutputStream out = activity.openFileOutput("gameinfo", Context.MODE_PRIVATE)) {
			// Five arbitrary bytes over the save file make loading start over with a new game.
			out.write(new byte[] {1, 2, 3, 4, 5});
		}
		GameState.loadGame();
		assertEquals(firstUnlocked(), states());
		assertEquals(0, GameState.getLevel(0).getBestScore());
		assertEquals(0, GameState.getCurrentLevel());
	}
}
