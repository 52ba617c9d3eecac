/*
 * Caches decoded bitmaps in one map so each asset path is decoded only once while its entry stays,
 * and also registers bitmaps it creates so they can all be recycled together. Loaded bitmaps are
 * keyed by their asset path, and created ones by a generated key with a counter suffix. recycleAll
 * and recycle free the pixel memory and drop the entries, so a later load decodes the asset again.
 */
package com.velsavan.zengine2d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Graphics Cache Manager
 */
public final class BitmapManager {

    /**
     * Suffix for generated keys; it only increases, so each created bitmap gets its own key.
     */
    private int nextId = 0;

    private HashMap bitmaps = new HashMap();

    protected BitmapManager() {
    }

    /**
     * Create graphics
     *
     * @param width Width
     * @param height Height
     * @param config Graphic format
     * @return Created image
     */
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);

        // Building the key, storing the bitmap and incrementing happen under the instance lock, so
        // two threads never take the same counter value.
        synchronized (this) {
            String id = "ImageManager$$" + String.valueOf(nextId);
            bitmaps.put(id, bitmap);
            nextId++;
        }

        return bitmap;
    }

    /**
     * Recycling all graphics
     */
    public void recycleAll() {
        Set<Map.Entry<String, Bitmap>> entries = bitmaps.entrySet();
        for (Map.Entry<String, Bitmap> entry : entries) {
            Bitmap bitmap = entry.getValue();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        bitmaps.clear();
    }

    /**
     * Recycling graphics by path
     *
     * @param path Picture path
     */
    public void recycle(String path) {
        Bitmap bitmap = (Bitmap) bitmaps.get(path);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // The entry is removed even when the bitmap was absent or already recycled, so the next
        // loadBitmap of this path decodes it anew.
        bitmaps.remove(path);
    }

    /**
     * Loading and save pictures
     *
     * @param path Image path
     * @return Loaded image
     */
    public Bitmap loadBitmap(String path) {
        Bitmap bitmap;
        bitmap = (Bitmap) bitmaps.get(path);

        if (bitmap == null) {
            InputStream assetStream = GameEngine.openAsset(path);

            // An asset that cannot be opened gives null, and nothing is cached for it.
            if (assetStream == null) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(assetStream, null, options);
            try {
                assetStream.close();
            }
            catch (IOException e) {
            }

            // Only successful decodes are cached; a failed decode returns null, and a later call
            // with the same path tries again.
            if (bitmap == null) {
                return null;
            }
            else {
                bitmaps.put(path, bitmap);
            }

        }

        return bitmap;
    }

    public Bitmap loadRoundBitmap(String path) {
        Bitmap image = loadBitmap(path);
        if (image == null) {
            return null;
        }

        // The 62x62 result goes through createBitmap, so recycleAll frees it too; each call makes
        // a new bitmap, while the source image stays cached under its path.
        Bitmap round = createBitmap(62, 62, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(round);
        Paint paint = new Paint();
        RectF rectF = new RectF(0f, 0f, 62f, 62f);
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A corner radius of 31, half of 62, turns the rounded rectangle into a full circle; the
        // paint only needs to be opaque, since the circle serves as the mask.
        canvas.drawRoundRect(rectF, 31f, 31f, paint);

        // SRC_IN keeps the image's pixels only where the circle was drawn, so the source, scaled
        // to 62x62, is clipped to a round shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, null, rectF, paint);

        return round;
    }
}
