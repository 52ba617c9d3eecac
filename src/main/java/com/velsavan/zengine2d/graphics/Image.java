/*
 * Wraps a bitmap with an optional source clip. Loaded images share the bitmap cached for their
 * asset path, while created and transformed images each own their bitmap, so path decides what
 * recycle does. setClip narrows the drawn part to a strip from the top edge, and isSameAs compares
 * bitmaps by identity.
 */
package com.velsavan.zengine2d.graphics;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.velsavan.zengine2d.GameEngine;

/**
 * An image: a bitmap and the part of it that is drawn
 */
public final class Image {

    private Bitmap bitmap;

    /**
     * The asset path of a loaded image; null for a created or transformed one.
     */
    private String path;

    /**
     * The source part drawn; null draws the whole bitmap.
     */
    private Rect clip;

    private Image(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    /**
     * Loads an asset image through the bitmap cache, so every image of one path shares its bitmap.
     * Returns null when the asset cannot be loaded.
     */
    public static Image load(String path) {
        Bitmap bitmap = GameEngine.getBitmapManager().loadBitmap(path);
        if (bitmap == null) {
            return null;
        }

        // Each call returns a new wrapper that shares only the bitmap, so a clip set on one image
        // does not affect the others.
        return new Image(bitmap, path);
    }

    /**
     * Creates an empty image, registered with the bitmap manager.
     */
    public static Image create(int width, int height, Bitmap.Config config) {
        return new Image(GameEngine.getBitmapManager().createBitmap(width, height, config), null);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    /**
     * Sets the source part drawn: from left to right, and from the top down to height.
     */
    public void setClip(int left, int right, int height) {
        // The clip's top is always 0: setClip(10, 30, 20) draws source pixels 10 to 30 across and
        // 0 to 20 down.
        clip = new Rect(left, 0, right, height);
    }

    public Rect getClip() {
        return clip;
    }

    public boolean isSameAs(Image other) {
        // Two loads of one cached path compare the same, while a transformed copy never matches
        // its source.
        return other != null && other.bitmap == bitmap;
    }

    /**
     * Frees the bitmap; a loaded image also leaves the cache, so a later load decodes again.
     */
    public void recycle() {
        // For a loaded image the manager frees the bitmap through the cache, since other images of
        // that path share it.
        if (path != null) {
            GameEngine.getBitmapManager().recycle(path);
        }
        else if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns a new image: this one's bitmap transformed by the matrix.
     */
    public Image transform(Matrix matrix) {
        // The whole bitmap is used whatever the clip, and filtering is on, which smooths the
        // result when the matrix scales or rotates it.
        return new Image(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true), null);
    }
}
