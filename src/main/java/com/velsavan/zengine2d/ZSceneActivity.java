package com.velsavan.zengine2d;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * Game activity
 */
public abstract class ZSceneActivity extends Activity {

    /**
     * Scenes are appended, so the call order fixes the indexes used by switchTo; SceneManager
     * treats index 2 as the game scene.
     */
    public static void showScene(Scene scene) {
        GameEngine.getSceneManager().addScene(scene);
    }

    /**
     * Called last in onCreate, after the engine, root layout and GameView exist, so scenes can use
     * them.
     */
    public abstract void initScene();

    /**
     * Create Activity
     */
    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        //Set full-screen Activity
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags are set before any view is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Get screen size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The scales map design space (480x800) to screen pixels: a 720-pixel-wide screen gives
        // scaleX = 1.5. GameView reads them in its constructor, so they must be set first.
        ScreenConfig.screenWidth = dm.widthPixels;
        ScreenConfig.screenHeight = dm.heightPixels;
        ScreenConfig.scaleX = (float) ScreenConfig.screenWidth / ScreenConfig.designWidth;
        ScreenConfig.scaleY = (float) ScreenConfig.screenHeight / ScreenConfig.designHeight;

        //Initialize Game Engine
        GameEngine.setActivity(this);
        GameEngine.setRootLayout(new RelativeLayout(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
        RelativeLayout.LayoutParams.FILL_PARENT);

        //Creating and adding a rendering view
        GameView gameView = new GameView(this);

        GameEngine.getRootLayout().addView(gameView, params);
        GameEngine.setGameView(gameView);
        setContentView(GameEngine.getRootLayout());

        initScene();
    }

    /**
     * The activity to be destroyed, the engine to destroy
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The engine is torn down only after the activity itself has been destroyed.
        GameEngine.destroy();
    }

    /**
     * Key listener
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
