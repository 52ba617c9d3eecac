/*
 * The callback Overlay calls when a music track it started plays to its end.
 */
package com.velsavan.zengine2d;

/**
 * Told when a music track ends
 */
public interface MusicListener {

    public void onMusicFinished();
}
