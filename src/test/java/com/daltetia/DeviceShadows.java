/*
 * Records what the app plays and shows as strings, through Robolectric shadows named in a test's
 * Config. Sounds and music are identified by looking up their descriptor's offset and length in an
 * index of the assets under music, built once on first use. Every SurfaceView returns the one
 * static Holder. The Holder double-buffers two bitmaps the size of the display and counts posted
 * frames so that Device can wait for them.
 */
package com.daltetia;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * What the device plays and shows, recorded for the tests and the host runner: sounds and music
 * named by their asset paths, the wallpaper, and the frames posted to the screen.
 */
public final class DeviceShadows {
	/** "sound PATH", "music PATH", "toast TEXT", "wallpaper WxH", in the order they happen. */
	public static final List<String> events = new CopyOnWriteArrayList<String>();
	/** Prints each event as it happens (the host runner). */
	public static boolean echo;
	/**
	 * The last bitmap set as wallpaper, kept so tests can inspect it.
	 */
	public static Bitmap wallpaper;

	/**
	 * Maps "offset:length" to an asset path; it stays null until assetAt builds it.
	 */
	private static Map<String, String> assetsByPlace;

	/** The events of one kind ("sound", "music", ...), without the kind. */
	public static List<String> played(String kind) {
		List<String> found = new ArrayList<String>();
		for (String event : events) {
			// Example: played("release") returns sounds and music, from "release sounds" and
			// "release music". The trailing space keeps a kind from matching a longer word that
			// starts the same way.
			if (event.startsWith(kind + " ")) {
				found.add(event.substring(kind.length() + 1));
			}
		}
		return found;
	}

	static void record(String event) {
		events.add(event);
		if (echo) {
			System.out.println(event);
		}
	}

	/** The asset path of a descriptor, found by its place in the resource APK. */
	static synchronized String assetAt(long offset, long length) {
		// Built on the first call and only from the music folder, so a descriptor from anywhere
		// else maps to null. The method is synchronized so concurrent loads build the map once.
		if (assetsByPlace == null) {
			assetsByPlace = new HashMap<String, String>();
			index(RuntimeEnvironment.getApplication().getAssets(), "music");
		}
		return assetsByPlace.get(offset + ":" + length);
	}

	private static void index(AssetManager assets, String path) {
		try {
			String[] names = assets.list(path);
			// A path with no entries is taken as a file; openFd throws for an asset stored
			// compressed, and that surfaces as IllegalStateException.
			if (names.length == 0) {
				AssetFileDescriptor fd = assets.openFd(path);
				assetsByPlace.put(fd.getStartOffset() + ":" + fd.getLength(), path);
				fd.close();
			}
			for (String name : names) {
				index(assets, path + "/" + name);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implements(SoundPool.class)
	public static class Sounds extends ShadowSoundPool {
		private final Map<Integer, String> paths = new HashMap<Integer, String>();

		@Implementation
		protected int load(AssetFileDescriptor fd, int priority) {
			// Ids count up from 1 in load order, so the first sound loaded gets 1.
			paths.put(paths.size() + 1, assetAt(fd.getStartOffset(), fd.getLength()));
			return paths.size();
		}

		@Override
		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop,
				float rate, int playerId) {
			record("sound " + paths.get(soundId));
			// The sound id is returned as the stream id too.
			return soundId;
		}

		@Implementation
		protected void stop(int streamId) {
			// Recorded whatever the stream id is.
			record("stop sounds");
		}

		@Implementation
		protected void release() {
			record("release sounds");
		}
	}

	@Implements(MediaPlayer.class)
	public static class Music extends ShadowMediaPlayer {
		private String path;

		@Override
		@Implementation
		protected void setDataSource(FileDescriptor fd, long offset, long length)
				throws IOException {
			// The path is looked up before the real shadow call so that start can name it.
			path = assetAt(offset, length);
			super.setDataSource(fd, offset, length);
		}

		@Override
		@Implementation
		protected void start() {
			super.start();
			record("music " + path);
		}

		@Override
		@Implementation
		protected void _release() {
			super._release();
			record("release music");
		}
	}

	@Implements(WallpaperManager.class)
	public static class Wallpaper {
		@Implementation
		protected static WallpaperManager getInstance(Context context) {
			// Shadow.newInstanceOf builds a WallpaperManager without running its constructor.
			return Shadow.newInstanceOf(WallpaperManager.class);
		}

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			wallpaper = bitmap;
			record("wallpaper " + bitmap.getWidth() + "x" + bitmap.getHeight());
		}
	}

	/** The screen: every surface draws into one bitmap, and the last frame posted is kept. */
	@Implements(SurfaceView.class)
	public static class Screen extends ShadowSurfaceView {
		/**
		 * Static and shared by every SurfaceView; Device.start replaces it so each run starts with
		 * no bitmaps and a frame count of zero.
		 */
		public static Holder HOLDER = new Holder();

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return HOLDER;
		}
	}

	public static final class Holder implements SurfaceHolder {
		private Bitmap drawing;
		private Bitmap shown;
		/** Frames posted so far. */
		volatile int frames;

		@Override
		public synchronized Canvas lockCanvas() {
			// Created lazily at display size. After the first post, drawing is null, so the second
			// lock creates the other buffer.
			if (drawing == null) {
				DisplayMetrics dm = RuntimeEnvironment.getApplication()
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

		/** The frame drawn is shown, and the one shown before is drawn over next. */
		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// Swapping means the next lock draws over the frame posted before last, as on a
			// double-buffered surface, so each frame must repaint everything.
			Bitmap posted = drawing;
			drawing = shown;
			shown = posted;
			frames++;
		}

		/**
		 * Writes the last posted frame as PNG; shown is null until a frame has been posted.
		 */
		public synchronized void save(String file) throws Exception {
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
