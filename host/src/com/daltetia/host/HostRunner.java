/*
 * Stands in for the device: runs the game's MainActivity under Robolectric as a phone would, on a
 * 360x640 screen, and plays the commands of a file (or named pipe) given as -Dcommands=FILE. It is
 * not run by the test command; start it with: mvn -q -Phost test -Dcommands=FILE
 *
 *   tap X Y              a finger down and up at screen pixel (X, Y)
 *   swipe X1 Y1 X2 Y2    a quick drag, fast enough to be a fling
 *   wait MS              MS milliseconds of device time pass
 *   shot FILE            the last whole frame posted to the screen, as a PNG
 *   back                 the back key
 *   start                opens the app again after back
 *
 * It prints each sound and music track started, each toast and the wallpaper set.
 */
package com.daltetia.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daltetia.Device;
import com.daltetia.DeviceShadows;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi", shadows = {HostRunner.Screen.class,
		DeviceShadows.Sounds.class, DeviceShadows.Music.class, DeviceShadows.Wallpaper.class})
public class HostRunner {

	@Test
	public void run() throws Exception {
		DeviceShadows.echo = true;
		Device device = new Device().start();
		BufferedReader commands = new BufferedReader(new FileReader(System.getProperty("commands")));
		for (String line; (line = commands.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			switch (words[0]) {
				case "tap":
					device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
					break;
				case "swipe":
					device.swipe(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
							Float.parseFloat(words[3]), Float.parseFloat(words[4]));
					break;
				case "wait":
					device.waitMs(Long.parseLong(words[1]));
					break;
				case "shot":
					Screen.HOLDER.save(words[1]);
					System.out.println("shot " + words[1]);
					break;
				case "back":
					device.back();
					System.out.println("back");
					break;
				case "start":
					device.start();
					System.out.println("start");
					break;
				default:
					if (!words[0].isEmpty() && !words[0].startsWith("#")) {
						System.out.println("unknown command: " + line);
					}
			}
		}
		device.close();
	}

	/** The screen: every surface draws into one bitmap, and the last frame posted is kept. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		static final Holder HOLDER = new Holder();

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return HOLDER;
		}
	}

	static final class Holder implements SurfaceHolder {
		private Bitmap drawing;
		private Bitmap shown;

		@Override
		public synchronized Canvas lockCanvas() {
			if (drawing == null) {
				android.util.DisplayMetrics dm = org.robolectric.RuntimeEnvironment.getApplication()
						.getResources().getDisplayMetrics();
				drawing = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels,
						Bitmap.Config.ARGB_8888);
			}
			return new Canvas(drawing);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			shown = drawing.copy(Bitmap.Config.ARGB_8888, false);
		}

		synchronized void save(String file) throws Exception {
			try (OutputStream out = new FileOutputStream(file)) {
				shown.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Surface getSurface() {
			return null;
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, drawing == null ? 0 : drawing.getWidth(),
					drawing == null ? 0 : drawing.getHeight());
		}
	}
}
