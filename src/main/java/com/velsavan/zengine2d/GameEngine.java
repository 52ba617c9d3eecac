/*
 * Static facade over a lazily created singleton that holds the activity, root layout, game view,
 * render loop with its thread, and the scene, bitmap and overlay managers. setActivity must run
 * first, because the asset, file, wallpaper and toast helpers all go through the activity. start
 * builds the render loop from the game view's surface holder and runs it on a new thread.
 * stopRendering stops that loop, joins the thread and drops both. destroy stops rendering,
 * disposes the scenes, bitmaps and overlay, and then clears every reference.
 */
package com.velsavan.zengine2d;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velsavan.zengine2d.graphics.Image;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Engine singleton holding the activity, views, render thread and managers
 */
public final class GameEngine {

    private static GameEngine instance = null;

    private RelativeLayout rootLayout = null;

    private SceneManager sceneManager = null;

    private ZSceneActivity activity = null;

    private RenderLoop renderLoop = null;

    private GameView gameView = null;

    private Thread renderThread = null;

    private BitmapManager bitmapManager = null;

    private Overlay overlay = null;


    private GameEngine() {}

    /**
     * The instance is created on first use and is never replaced; destroy clears only its fields.
     */
    private static GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }

        return instance;
    }

    /**
     * Returns null instead of throwing when the asset can't be opened; the caller owns the stream
     * and must close it.
     */
    public static final InputStream openAsset(String path) {

        InputStream is = null;

        try {
            is = getInstance().activity.getAssets().open(path);
        }
        catch (IOException err) {
            return null;
        }

        return is;
    }

    public static final AssetFileDescriptor openAssetFd(String path) {

        AssetFileDescriptor rtn;
        try {
            rtn = getInstance().activity.getAssets().openFd(path);
        }
        catch (IOException e) {
            rtn = null;
        }

        return rtn;
    }

    /**
     * Any exception gives null rather than an array, so callers get either the listing or null.
     */
    public static final String[] listAssets(String path) {
        String[] rtn;
        try {
            rtn = getInstance().activity.getAssets().list(path);
        }
        catch (Exception e) {
            rtn = null;
        }

        return rtn;
    }

    /**
     * Opens a file in the app's private storage; MODE_PRIVATE without append replaces existing
     * content. Null if the file can't be opened.
     */
    public static final OutputStream openOutputFile(String path) {
        FileOutputStream os;
        try {
            os = getInstance().activity.openFileOutput(path, Context.MODE_PRIVATE);
        }
        catch (FileNotFoundException err) {
            os = null;
        }

        return os;
    }

    /**
     * A missing file gives null instead of an exception.
     */
    public static final InputStream openInputFile(String path) {

        FileInputStream is;
        try {
            is = getInstance().activity.openFileInput(path);
        }
        catch (FileNotFoundException err) {
            is = null;
        }

        return is;
    }

    public static boolean setWallpaper(Image back) {

        WallpaperManager wpm = WallpaperManager.getInstance(getInstance().activity);

        try {
            wpm.setBitmap(back.getBitmap());
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }

    protected static final void setRootLayout(RelativeLayout rootLayout) {
        getInstance().rootLayout = rootLayout;
    }

    public static final RelativeLayout getRootLayout() {
        return getInstance().rootLayout;
    }

    /**
     * Each manager getter creates its object on first call, so it returns a new manager again
     * after destroy has cleared the old one.
     */
    public static final SceneManager getSceneManager() {

        if (getInstance().sceneManager == null) {
            getInstance().sceneManager = new SceneManager();
        }

        return getInstance().sceneManager;
    }

    public static BitmapManager getBitmapManager() {

        if (getInstance().bitmapManager == null) {
            getInstance().bitmapManager = new BitmapManager();
        }

        return getInstance().bitmapManager;
    }

    protected static final void setActivity(ZSceneActivity activity) {
        getInstance().activity = activity;
    }

    public static final void showToast(String text) {

        // The toast uses the application context, is shown for the long duration, and is centered
        // on both axes.
        Toast toast = Toast.makeText(getInstance().activity.getApplicationContext(), 
            text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    protected static final void setGameView(GameView gameView) {
        getInstance().gameView = gameView;
    }

    protected static void start() {

        // The loop and thread are created only when missing; because stopRendering clears both,
        // each start after a stop builds new ones around the current game view's holder.
        if (getInstance().renderLoop == null) {
            getInstance().renderLoop = new RenderLoop(getInstance().gameView.getHolder());
        }

        if (getInstance().renderThread == null) {
            getInstance().renderThread = new Thread(getInstance().renderLoop);
        }

        getInstance().renderThread.start();
    }

    protected static void stopRendering() {

        // Stop the renderloop and thread
        if (getInstance().renderLoop != null) {
            // stop only clears the loop's running flag; the join below waits until the current
            // frame ends and run returns.
            getInstance().renderLoop.stop();
        }

        if (getInstance().renderThread != null) {
            try {
                // An interrupt ends the wait early; the fields are cleared either way.
                getInstance().renderThread.join();
            }
            catch (InterruptedException err) {
            }
        }

        getInstance().renderThread = null;
        getInstance().renderLoop = null;
    }

    protected static void destroy() {

        // Stop rendering
        stopRendering();

        // Recycle all resources
        getInstance().sceneManager.disposeAll();
        // Rendering was stopped first, so the render thread no longer draws scenes or reads
        // bitmaps while they are disposed and recycled.
        getInstance().bitmapManager.recycleAll();

        // getOverlay creates an overlay if none exists, so this call never meets null.
        getOverlay().dispose();

        // Clear references
        getInstance().rootLayout = null;
        // Dropping these references releases the activity and views; the next manager getter
        // builds fresh objects.
        getInstance().sceneManager = null;
        getInstance().activity = null;
        getInstance().renderLoop = null;
        getInstance().gameView = null;
        getInstance().renderThread = null;
        getInstance().bitmapManager = null;
        getInstance().overlay = null;
    }

    public static void setRenderEnabled(boolean state) {
        // Pausing skips drawing, but the loop keeps running and sleeping each frame; this needs a
        // started loop, since renderLoop is null before start and after stopRendering.
        getInstance().renderLoop.setPaused(!state);
    }

    public static final Overlay getOverlay() {
        if (getInstance().overlay == null) {
            getInstance().overlay = new Overlay();
        }

        return getInstance().overlay;
    }
}
