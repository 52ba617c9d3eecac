/*
 * Starts the app on a simulated device and checks several results: the fade into the level list,
 * the level table, background music that moves on to a next track, and that back tears the engine
 * down and releases music and sounds.
 */
package com.daltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velsavan.zengine2d.GameEngine;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceShadows.Screen.class, DeviceShadows.Sounds.class, DeviceShadows.Music.class,
		DeviceShadows.Wallpaper.class})
public class StartupTest {
	private Device device = new Device();

	@After
	public void close() {
		device.close();
	}

	@Test
	public void startupFadesIntoTheLevelListWhichPlaysMusic() {
		// Cleared before start, so the release events checked at the end come from this run.
		DeviceShadows.events.clear();
		device.start();
		device.waitMs(1500);

		assertTrue(GameEngine.getSceneManager().getCurrentScene() instanceof LevelSelectScene);
		assertEquals(12, GameState.levelCount());
		assertEquals(LevelState.Unlocked, GameState.getLevel(0).getState());
		assertEquals(1, DeviceShadows.played("music").size());
		assertTrue(DeviceShadows.played("music").get(0).startsWith("music/bg/"));
		device.waitMs(2000);
		assertEquals("the next track follows", 2, DeviceShadows.played("music").size());

		device.back();
		assertNull("the engine went with the activity", GameEngine.getRootLayout());
		assertTrue(DeviceShadows.events.containsAll(
				Arrays.asList("release music", "release sounds")));
	}
}
