/*
 * Drives the app from tests the way a device would. start installs a fresh shared screen holder,
 * builds MainActivity and creates its surface. After that, touches are dispatched to the game view
 * in screen pixels, and each action ends with waitMs. waitMs advances the main looper's clock in
 * short steps and sleeps in real time so the engine's render thread can draw. close must follow
 * start to destroy the surface and the activity.
 */
package com.daltetia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.GameView;
import com.velsavan.zengine2d.ScreenConfig;
import com.velsavan.zengine2d.node.Node;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Does what a device does with the app: starts MainActivity, makes its surface, delivers touches
 * at screen pixels and the back key, and lets device time pass while the render thread draws.
 */
public final class Device {
	/** Device time moves in these steps, so the render thread draws between them. */
	private static final long STEP = 20;

	private ActivityController<MainActivity> controller;
	private int toasts;
	MainActivity activity;
	GameView view;

	/** Opens the app and creates the game's surface, which starts the engine. */
	public Device start() {
		DeviceShadows.Screen.HOLDER = new DeviceShadows.Holder();
		// Every media source reports a 2000 ms duration with no preparation delay, so the media
		// player shadow can prepare and play any asset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = (GameView) GameEngine.getRootLayout().getChildAt(0);
		// The surface callback is called here by hand, as the shadowed holder never notifies
		// callbacks.
		view.surfaceCreated(view.getHolder());
		return this;
	}

	/** Opens the app and, once the level list shows, the first level. */
	public GameScene openFirstLevel() {
		start();
		waitMs(2500);
		tapDesign(96, 274);
		waitMs(500);
		return (GameScene) GameEngine.getSceneManager().getCurrentScene();
	}

	/** Lets the time pass: timers and messages run, frames are drawn. */
	public void waitMs(long ms) {
		// Example: waitMs(50) idles the looper for 20, then 20, then 10 ms, sleeping 3 ms of real
		// time after each step.
		for (long t = 0; t < ms; t += STEP) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(STEP, ms - t)));
			pause(3);
			recordToasts();
		}
		// two frames on the final time, then what they posted
		int frames = DeviceShadows.Screen.HOLDER.frames;
		// Waits at most 400 pauses of 5 ms, about two seconds, for two more posted frames, so the
		// screen reflects the state at the final time.
		for (int i = 0; i < 400 && DeviceShadows.Screen.HOLDER.frames < frames + 2; i++) {
			pause(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
		recordToasts();
	}

	public void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		touch(now, now, MotionEvent.ACTION_DOWN, x, y);
		touch(now, now, MotionEvent.ACTION_UP, x, y);
		// Waiting past the double-tap timeout lets a tap that only counts once no second tap can
		// follow be delivered before the test goes on.
		waitMs(ViewConfiguration.getDoubleTapTimeout() + 40);
	}

	/** A tap at a point of the 480x800 design, wherever the screen shows it. */
	public void tapDesign(float x, float y) {
		tap(x * ScreenConfig.scaleX, y * ScreenConfig.scaleY);
	}

	/** A tap in the middle of a node. */
	public void tap(Node node) {
		float x = node.getBounds().centerX();
		float y = node.getBounds().centerY();
		// Node bounds are in the parent's coordinates, so each ancestor's position, the scene's
		// included, is added to reach design coordinates.
		for (Node parent = node.getParent(); parent != null; parent = parent.getParent()) {
			x += parent.getX();
			y += parent.getY();
		}
		tapDesign(x, y);
	}

	/** A quick drag, fast enough to be a fling. */
	public void swipe(float x1, float y1, float x2, float y2) {
		long now = SystemClock.uptimeMillis();
		touch(now, now, MotionEvent.ACTION_DOWN, x1, y1);
		// Four moves 10 ms apart, then the up at 50 ms: swipe(300, 300, 60, 300) moves through x
		// 240, 180, 120 and 60.
		for (int i = 1; i <= 4; i++) {
			touch(now, now + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4,
					y1 + (y2 - y1) * i / 4);
		}
		touch(now, now + 50, MotionEvent.ACTION_UP, x2, y2);
		waitMs(100);
	}

	private void touch(long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The back key; once the activity finishes, its surface goes and it is destroyed. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		if (activity.isFinishing()) {
			close();
		}
	}

	/** Closes the app if it is open. */
	public void close() {
		if (controller != null) {
			view.surfaceDestroyed(view.getHolder());
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	boolean isOpen() {
		return controller != null;
	}

	private void recordToasts() {
		// Each toast shown since the last check is recorded once, under the text of the latest
		// toast.
		while (toasts < ShadowToast.shownToastCount()) {
			toasts++;
			DeviceShadows.record("toast " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
