package com.daltetia;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.io.IOException;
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

/**
 * What the device plays and shows, recorded for the tests and the host runner: sounds and music
 * named by their asset paths, and the wallpaper.
 */
public final class DeviceShadows {
	/** "sound PATH", "music PATH", "toast TEXT", "wallpaper WxH", in the order they happen. */
	public static final List<String> events = new CopyOnWriteArrayList<String>();
	/** Prints each event as it happens (the host runner). */
	public static boolean echo;
	public static Bitmap wallpaper;

	private static Map<String, String> assetsByPlace;

	/** The events of one kind ("sound", "music", ...), without the kind. */
	public static List<String> played(String kind) {
		List<String> found = new java.util.ArrayList<String>();
		for (String event : events) {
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
		if (assetsByPlace == null) {
			assetsByPlace = new HashMap<String, String>();
			index(RuntimeEnvironment.getApplication().getAssets(), "music");
		}
		return assetsByPlace.get(offset + ":" + length);
	}

	private static void index(AssetManager assets, String path) {
		try {
			String[] names = assets.list(path);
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
			paths.put(paths.size() + 1, assetAt(fd.getStartOffset(), fd.getLength()));
			return paths.size();
		}

		@Override
		@Implementation
		protected int _play(int soundId, float left, float right, int priority, int loop,
				float rate, int playerId) {
			record("sound " + paths.get(soundId));
			return soundId;
		}

		@Implementation
		protected void stop(int streamId) {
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
			return Shadow.newInstanceOf(WallpaperManager.class);
		}

		@Implementation
		protected void setBitmap(Bitmap bitmap) {
			wallpaper = bitmap;
			record("wallpaper " + bitmap.getWidth() + "x" + bitmap.getHeight());
		}
	}
}
