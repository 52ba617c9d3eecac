/*
 * Plays short sounds and music tracks from asset files. Sounds go through one SoundPool: playSound
 * loads a path on first use, caches its id by path and records each stream so that stopSounds can
 * stop them all. Music uses one MediaPlayer at a time: playMusic stops the previous player first,
 * and onCompletion releases the player and tells the shared static listener. dispose frees both
 * the player and the pool.
 */
package com.velsavan.zengine2d;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Sound and music: short sounds from a SoundPool, music tracks from a MediaPlayer, both read from
 * the assets
 */
public final class Overlay implements MediaPlayer.OnCompletionListener {

    /**
     * Up to eight sounds play at once, on the music stream.
     */
    private SoundPool soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);

    /**
     * Sound ids by asset path
     */
    private HashMap sounds = new HashMap();

    /**
     * Streams started by playSound, so stopSounds can stop them
     */
    private LinkedList streams = new LinkedList();

    private MediaPlayer player;

    /**
     * Kept across engine restarts in one process, as its listener registers once
     */
    private static MusicListener musicListener;

    /**
     * Loads a sound; a path that cannot be opened is skipped.
     */
    public void loadSound(String path) {
        AssetFileDescriptor fd = GameEngine.openAssetFd(path);
        if (fd != null) {
            sounds.put(path, soundPool.load(fd, 1));
            try {
                fd.close();
            }
            catch (IOException e) {
                // The pool keeps its own copy of the descriptor.
            }
        }
    }

    /**
     * Plays a sound once, loading it first if needed.
     */
    public void playSound(String path) {
        // A path whose asset could not be opened is never added to the map, so each play of it
        // tries to load it again and then stays silent.
        if (!sounds.containsKey(path)) {
            loadSound(path);
        }
        Integer id = (Integer) sounds.get(path);
        if (id != null) {
            // Plays at full volume on both sides, priority 1, no loop, normal rate; stream ids
            // build up here until stopSounds clears the list.
            streams.add(soundPool.play(id, 1f, 1f, 1, 0, 1f));
        }
    }

    public void stopSounds() {
        for (Object stream : streams) {
            soundPool.stop((Integer) stream);
        }
        streams.clear();
    }

    public void setMusicListener(MusicListener listener) {
        musicListener = listener;
    }

    /**
     * Plays a music track once, in place of any track playing; the music listener is told when it
     * ends.
     */
    public void playMusic(String path) {
        // Stopping first keeps two tracks from ever playing together; a missing asset leaves no
        // music playing.
        stopMusic();
        AssetFileDescriptor fd = GameEngine.openAssetFd(path);
        if (fd == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mp.setOnCompletionListener(this);
            mp.prepare();
            mp.start();
            player = mp;
        }
        catch (IOException e) {
            // If setup fails, the new player is freed and player stays null, since stopMusic has
            // already cleared it.
            mp.release();
        }
    }

    public void stopMusic() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public boolean isMusicPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the current player is released and cleared here; the listener is told in either
        // case.
        if (mp == player) {
            player.release();
            player = null;
        }
        if (musicListener != null) {
            musicListener.onMusicFinished();
        }
    }

    /**
     * Frees the MediaPlayer and the SoundPool.
     */
    public void dispose() {
        stopMusic();
        soundPool.release();
    }
}
