/*
 * Exercises the engine under a real MainActivity, which is built before each test and destroyed
 * after it. The tests cover drawing a node tree into an Image, routing touches to scene nodes,
 * caching and recycling bitmaps, reading serialized saves, and drawing the frame-rate readout.
 * solid makes one-pixel-high colour strips that stretch to any size. button makes 10x10 sprites
 * that log each press and click under their name.
 */
package com.velsavan.zengine2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.daltetia.MainActivity;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;
import com.velsavan.zengine2d.node.ProgressBar;
import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;
import com.velsavan.zengine2d.storage.Storage;

import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	private ActivityController<MainActivity> app;
	private List<String> touched = new ArrayList<String>();

	@Before
	public void open() {
		// setup runs create, start and resume, so the activity is running while the tests use
		// GameEngine.
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@After
	public void close() {
		app.pause().stop().destroy();
	}

	private static Image solid(int color, int width) {
		Image image = Image.create(width, 1, Bitmap.Config.ARGB_8888);
		image.getBitmap().eraseColor(color);
		return image;
	}

	private Sprite button(final String name, float x, float y) {
		Sprite button = new Sprite(solid(Color.BLUE, 1), x, y);
		button.setSize(10, 10);
		button.setTouchListener(new TouchListener() {
			@Override
			public boolean onPress(Node node) {
				touched.add("press " + name);
				return true;
			}

			@Override
			public boolean onClick() {
				touched.add("click " + name);
				return true;
			}
		});
		return button;
	}

	@Test
	public void drawsChildrenRelativeToTheirParentButNotHiddenOrDisabledOnes() {
		Image target = Image.create(100, 100, Bitmap.Config.ARGB_8888);
		RenderCanvas canvas = new RenderCanvas(target);
		Node root = new Node(10, 10);
		root.setSize(50, 50);
		root.setBackground(solid(Color.RED, 1));
		root.addChild(button("shown", 5, 5));
		Sprite hidden = button("hidden", 20, 20);
		hidden.setVisible(false);
		root.addChild(hidden);
		Sprite disabled = button("disabled", 35, 35);
		disabled.setEnabled(false);
		root.addChild(disabled);
		ProgressBar bar = new ProgressBar();
		bar.setSize(40, 4);
		bar.setForeground(solid(Color.GREEN, 2));
		bar.setMax(10);
		bar.setValue(5);
		root.addChild(bar);

		root.draw(canvas);
		Bitmap pixels = target.getBitmap();
		// Child positions add to the root's 10,10. The shown button covers 15 to 25, the hidden
		// one would cover 30 to 40 and the disabled one 45 to 55, so only 20,20 is blue. 5,5 lies
		// outside the root and stays clear.
		assertEquals(0, pixels.getPixel(5, 5));
		assertEquals(Color.BLUE, pixels.getPixel(20, 20));
		assertEquals(Color.RED, pixels.getPixel(35, 35));
		assertEquals(Color.RED, pixels.getPixel(50, 50));
		// The bar starts at the root's corner and spans x 10 to 50. A value of 5 out of 10 fills
		// it to x 30, so 25 is green and 40 shows the red background.
		assertEquals(Color.GREEN, pixels.getPixel(25, 12));
		assertEquals(Color.RED, pixels.getPixel(40, 12));

		Image halves = solid(Color.RED, 2);
		halves.getBitmap().setPixel(1, 0, Color.YELLOW);
		halves.setClip(1, 2, 1);
		canvas.save();
		canvas.getPaint().setAlpha(100);
		// restore must bring the alpha back to 255. Otherwise the yellow below would be blended
		// and the check would fail.
		canvas.restore();
		assertEquals(255, canvas.getPaint().getAlpha());
		canvas.drawImage(halves, new RectF(70, 70, 80, 80));
		assertEquals("the clip's half", Color.YELLOW, pixels.getPixel(75, 75));
	}

	@Test
	public void touchesReachTheTopmostShownNodeUnderThem() {
		Scene scene = new Scene(100f) {
		};
		scene.addChild(button("below", 0, 0));
		scene.addChild(button("above", 5, 5));
		Sprite hidden = button("hidden", 5, 5);
		hidden.setVisible(false);
		scene.addChild(hidden);
		Sprite disabled = button("disabled", 5, 5);
		disabled.setEnabled(false);
		scene.addChild(disabled);
		final float[] swiped = {0};
		scene.setTouchListener(new TouchListener() {
			@Override
			public boolean onSwipe(float distance) {
				swiped[0] = distance;
				return true;
			}
		});

		MotionEvent at = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7, 7, 0);
		// 7,7 lies in both visible buttons, and the one added later, on top, takes the press and
		// the click. The hidden and disabled buttons above it are skipped. 2,2 lies only in the
		// lower button.
		assertTrue(scene.onDown(at));
		scene.onSingleTap(at);
		MotionEvent low = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0);
		scene.onSingleTap(low);
		assertEquals("[press above, click above, click below]", touched.toString());

		MotionEvent end = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 300, 2, 0);
		// The fling from x 2 to x 300 reaches the scene's listener as 300 - 2 = 298.
		scene.onFling(low, end, 1000, 0);
		assertEquals("a fling goes on past the buttons", 298f, swiped[0], 0f);

		touched.clear();
		GameEngine.getSceneManager().addScene(scene);
		// Made current by index so that GestureListener routes to this scene. Screen point 7,107
		// is expected to hit the same button that scene point 7,7 hits.
		GameEngine.getSceneManager().currentIndex = GameEngine.getSceneManager().scenes.size() - 1;
		GestureListener gestures = new GestureListener();
		MotionEvent onScreen = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7, 107, 0);
		assertTrue(gestures.onDown(onScreen));
		gestures.onSingleTapConfirmed(onScreen);
		assertEquals("the node drawn under the finger", "[press above, click above]",
				touched.toString());
	}

	@Test
	public void bitmapsAreCachedRoundedAndFreedAndStorageReadsSavedObjects() throws Exception {
		BitmapManager bitmaps = GameEngine.getBitmapManager();
		Bitmap piece = bitmaps.loadBitmap("piece/p01.png");
		assertSame(piece, bitmaps.loadBitmap("piece/p01.png"));
		assertNull(bitmaps.loadBitmap("missing.png"));

		Bitmap round = bitmaps.loadRoundBitmap("piece/p01.png");
		assertEquals(62, round.getWidth());
		assertEquals(62, round.getHeight());
		// The corner pixel is transparent and the centre is opaque, as a round mask leaves them.
		assertEquals(0, Color.alpha(round.getPixel(1, 1)));
		assertEquals(255, Color.alpha(round.getPixel(31, 31)));

		bitmaps.recycle("piece/p01.png");
		assertTrue(piece.isRecycled());
		Bitmap again = bitmaps.loadBitmap("piece/p01.png");
		assertNotSame(piece, again);
		bitmaps.recycleAll();
		// recycleAll also frees the round bitmap, so the manager holds that one too.
		assertTrue(again.isRecycled() && round.isRecycled());

		// No save exists yet. Once an object stream writes one through GameEngine.openOutputFile,
		// Storage.load reads the same string back.
		assertNull(Storage.load("saved"));
		ObjectOutputStream out = new ObjectOutputStream(GameEngine.openOutputFile("saved"));
		out.writeObject("progress");
		out.close();
		assertEquals("progress", Storage.load("saved"));
	}

	@Test
	public void debugFrameRateIsDrawnOverTheFrame() {
		Image frame = Image.create(100, 40, Bitmap.Config.ARGB_8888);
		FpsCounter counter = new FpsCounter();
		for (int i = 0; i < 8; i++) {
			counter.addFrameTime(16);
		}
		counter.drawFps(frame);
		boolean drawn = false;
		// A new bitmap starts transparent, so any red channel above 128 in this area means the
		// readout was drawn.
		for (int x = 10; x < 60; x++) {
			for (int y = 10; y < 32; y++) {
				drawn |= Color.red(frame.getBitmap().getPixel(x, y)) > 128;
			}
		}
		assertTrue(drawn);
	}
}
