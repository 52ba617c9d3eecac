package com.velsavan.zengine2d;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Game rendering view
 */
public final class GameView extends SurfaceView 
        implements SurfaceHolder.Callback {

    private GestureDetector gestureDetector;

    private Matrix scaleMatrix;

    private float[] touchPoint;

    public GameView(Context context) {
        super(context);

        //Initialize the gesture detection
        gestureDetector = new GestureDetector(context, new GestureListener());

        //A scaling matrix maps touches back to design units
        scaleMatrix = new Matrix();
        // The inverse scale maps screen pixels back to design units: x = 720 with scaleX 1.5
        // becomes 480. The scale is read only here, so ScreenConfig must be set before
        // construction.
        scaleMatrix.postScale(1 / ScreenConfig.scaleX, 1 / ScreenConfig.scaleY, 0, 0);
        touchPoint = new float[2];
        touchPoint[0] = 0;
        touchPoint[1] = 0;

        //Register the SurfaceView to listen
        getHolder().addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One array is reused for every touch.
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();

        //Zoom touch point
        scaleMatrix.mapPoints(touchPoint);

        //Mapping the point does not move the event, so the event is moved to the
        //mapped point before the gesture detector reads it
        event.offsetLocation(touchPoint[0] - event.getX(), touchPoint[1] - event.getY());

        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder  holder, int format, int w, int h) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        //Initialize the engine
        GameEngine.start();

        //Switch to the default
        GameEngine.getSceneManager().
                switchTo(0, null);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        
        //Stop the engine rendering
        GameEngine.stopRendering();
    }
}
