/*
 * Lazily created singleton that plays random clips from the music/bg, music/failed and
 * music/success asset folders. The constructor lists those folders, preloads the click sounds and
 * every success and failed clip, and registers itself so that each finished background track
 * starts another. The static play methods go through getInstance, so the first call does that
 * setup.
 */
package com.daltetia;

import com.velsavan.zengine2d.GameEngine;
import com.velsavan.zengine2d.MusicListener;

public final class MusicManager implements MusicListener {
	private static MusicManager instance;
	private String[] bgMusic;
	private String[] failedMusic;
	private String[] successMusic;

	public MusicManager() {
		this.bgMusic = GameEngine.listAssets("music/bg");
		failedMusic = GameEngine.listAssets("music/failed");
		successMusic = GameEngine.listAssets("music/success");

		GameEngine.getOverlay().loadSound("music/click.ogg");
		GameEngine.getOverlay().loadSound("music/click_failed.ogg");
		GameEngine.getOverlay().loadSound("music/click_success.ogg");
		// The listAssets results are checked for null here, and the play methods also return early
		// on null or empty lists.
		if (successMusic != null) {
			for (String s : successMusic) {
				GameEngine.getOverlay().loadSound("music/success/" + s);
			}
		}

		if (failedMusic != null) {
			for (String s : failedMusic) {
				GameEngine.getOverlay().loadSound("music/failed/" + s);
			}
		}
		GameEngine.getOverlay().setMusicListener(this);
	}

	public static void playSuccessSound() {
		if (getInstance().successMusic == null
				|| getInstance().successMusic.length == 0) {
			return;
		}
		// Math.random() is below 1, so the index runs from 0 to length - 1; e.g. three clips and
		// 0.7 give index 2.
		int index = (int) (Math.random() * getInstance().successMusic.length);
		GameEngine.getOverlay().playSound("music/success/"
				+ getInstance().successMusic[index]);
	}

	public static void playFailedSound() {
		if (getInstance().failedMusic == null
				|| getInstance().failedMusic.length == 0) {
			return;
		}
		int index = (int) (Math.random() * getInstance().failedMusic.length);
		GameEngine.getOverlay().playSound("music/failed/"
				+ getInstance().failedMusic[index]);
	}

	public static void playBgMusic() {
		if (getInstance().bgMusic == null
				|| getInstance().bgMusic.length == 0) {
			return;
		}

		// A track already playing is left alone, so repeated calls from onUpdate do not restart
		// music.
		if (GameEngine.getOverlay().isMusicPlaying()) {
			return;
		}

		int index = (int) (Math.random() * getInstance().bgMusic.length);
		GameEngine.getOverlay().playMusic("music/bg/"
				+ getInstance().bgMusic[index]);
	}

	private static MusicManager getInstance() {
		if (instance == null) {
			instance = new MusicManager();
		}
		return instance;
	}

	@Override
	public final void onMusicFinished() {
		// Chains the next random background track when one ends.
		playBgMusic();
	}

}
