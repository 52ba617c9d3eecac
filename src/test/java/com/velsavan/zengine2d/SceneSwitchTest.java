/*
 * Checks SceneManager switches through a log of lifecycle calls and draws. scene builds a scene
 * that logs enter, update, exit and each draw under its name. step advances the main looper by the
 * given time, draws one frame, runs whatever is left queued, and returns the log of that step
 * alone.
 */
package com.velsavan.zengine2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velsavan.zengine2d.action.MoveBy;
import com.velsavan.zengine2d.action.SceneTransition;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneSwitchTest {
	private List<String> log = new ArrayList<String>();

	private Scene scene(final String name) {
		Scene scene = new Scene() {
			@Override
			public void draw(RenderCanvas canvas) {
				log.add("draw " + name);
				super.draw(canvas);
			}
		};
		scene.setLifecycleCallback(new LifecycleCallback() {
			public void onEnter() {
				log.add("enter " + name);
			}

			public void onUpdate() {
				log.add("update " + name);
			}

			public void onExit() {
				log.add("exit " + name);
			}
		});
		return scene;
	}

	private String step(SceneManager scenes, long ms) {
		log.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		scenes.drawScene();
		shadowOf(Looper.getMainLooper()).idle();
		return log.toString();
	}

	@Test
	public void switchesCallTheLifecycleAndDrawBothScenesWhileTheTransitionRuns() {
		SceneManager scenes = new SceneManager();
		Scene list = scene("list");
		Scene game = scene("game");
		scenes.addScene(list);
		scenes.addScene(game);
		scenes.switchTo(0, null);
		assertEquals("[enter list, update list, draw list]", step(scenes, 0));

		// Placed 480 to the right, so MoveBy(-480, 0) ends it at 0.
		game.setPosition(480, 0);
		SceneTransition in = new SceneTransition();
		in.setInAction(new MoveBy(-480, 0));
		in.prepare();
		scenes.switchTo(1, in);
		assertEquals("[exit list, enter game, draw list, draw game]", step(scenes, 0));
		assertEquals("[draw list, draw game]", step(scenes, 250));
		// After 250 ms, game has moved 240 of its 480, and after 500 ms it is at 0. update reaches
		// game only in the step where the transition ends.
		assertEquals(240f, game.getX(), 0f);
		assertEquals("[draw list, draw game, update game]", step(scenes, 250));
		assertEquals(0f, game.getX(), 0f);
		assertFalse(in.isRunning());
		assertEquals("[draw game]", step(scenes, 10));

		SceneTransition out = new SceneTransition();
		// This time the leaving scene is the one that moves, and it is drawn after the entering
		// one, so it appears on top.
		out.reset();
		out.setOutAction(new MoveBy(480, 0));
		out.prepare();
		scenes.switchTo(0, out);
		assertEquals("the scene left moves on top",
				"[exit game, enter list, draw list, draw game]", step(scenes, 100));
		assertTrue(out.isRunning());
		assertEquals("[draw list, draw game, update list]", step(scenes, 400));
		assertEquals(480f, game.getX(), 0f);
	}
}
