/*
 * Shows a single image, or, once frames are added, plays them once at a fixed rate from the moment
 * play is called. Timing reads the uptime clock at draw time, so the frame shown depends on when
 * the render thread draws, not on a count of frames.
 */
package com.velsavan.zengine2d.node;

import android.os.SystemClock;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node that shows an image, or plays its frames once
 */
public class Sprite extends Node {

    /**
     * How long each frame shows, in milliseconds
     */
    private static final long FRAME_TIME = 100;

    private volatile Image image;

    private CopyOnWriteArrayList<Image> frames = new CopyOnWriteArrayList<Image>();

    /**
     * When play was called; -1 while the frames are held.
     */
    private volatile long playStart = -1;

    public Sprite(float x, float y) {
        super(x, y);
    }

    public Sprite(Image image, float x, float y) {
        super(x, y);
        setImage(image);
    }

    /**
     * A sprite with no size takes the image's size.
     */
    public void setImage(Image image) {
        this.image = image;
        // Only a sprite with both sides zero is resized, so a size set earlier survives a new
        // image.
        if (image != null && getBounds().width() == 0 && getBounds().height() == 0) {
            setSize(image.getWidth(), image.getHeight());
        }
    }

    public void addFrame(Image frame) {
        frames.add(frame);
    }

    /**
     * Shows the frames once, then nothing until played again.
     */
    public void play() {
        playStart = SystemClock.uptimeMillis();
    }

    /**
     * Holds the frames, showing nothing.
     */
    public void stop() {
        playStart = -1;
    }

    /**
     * The image shown now: the playing frame, or with no frames the sprite's image.
     */
    @Override
    protected void drawSelf(RenderCanvas canvas) {
        Image shown = image;
        // Once any frame exists the plain image is never shown.
        if (!frames.isEmpty()) {
            shown = null;
            // Read once so that a stop from another thread during this draw cannot change the
            // start between the check and the index.
            long start = playStart;
            if (start >= 0) {
                // Example: with three frames, 250 ms after play the index is 2; at 300 ms it
                // reaches 3, past the last frame, so playback ends and nothing is drawn.
                int index = (int) ((SystemClock.uptimeMillis() - start) / FRAME_TIME);
                if (index < frames.size()) {
                    shown = frames.get(index);
                }
                else {
                    playStart = -1;
                }
            }
        }
        // A null image is skipped by RenderCanvas.drawImage, which is how held or finished frames
        // show nothing.
        canvas.drawImage(shown, getBounds());
    }
}
