/*
 * Gesture callbacks for the engine's GestureDetector, each logging its name under the ZEngine tag.
 * Down, fling and confirmed single tap are forwarded to the scene the scene manager reports as
 * current, with events shifted into that scene's coordinates and shifted back afterwards. Double
 * tap, scroll and single tap up only log and return true; long press and show press only log.
 */
package com.velsavan.zengine2d;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture test listener
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        Log.d("ZEngine", "onDoubleTap");
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        Log.d("ZEngine", "onDoubleTapEvent");
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent event) {

        Log.d("ZEngine", "onDown");

        boolean handled = false;

        // The scene is looked up on every event, so touches follow scene switches.
        Scene scene = GameEngine.getSceneManager().getCurrentScene();

        // Moves the event by the negative scene offset, into the scene's coordinates, only for
        // the call and back afterwards, because the detector keeps using the same event.
        event.offsetLocation(-scene.getX(), -scene.getY());
        handled = scene.onDown(event);
        event.offsetLocation(scene.getX(), scene.getY());

        // The result travels back through GestureDetector to GameView.onTouchEvent; a false result
        // for the down event can make Android stop sending the rest of that gesture to the view.
        return handled;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

        Log.d("ZEngine", "onFling");

        boolean handled = false;

        Scene scene = GameEngine.getSceneManager().getCurrentScene();

        // Both events get the same shift, and the velocities are passed on unchanged because a
        // translation does not alter them.
        event1.offsetLocation(-scene.getX(), -scene.getY());
        event2.offsetLocation(-scene.getX(), -scene.getY());
        handled = scene.onFling(event1, event2, velocityX, velocityY);
        // Restored because the detector may still read these events after the callback.
        event1.offsetLocation(scene.getX(), scene.getY());
        event2.offsetLocation(scene.getX(), scene.getY());

        return handled;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        Log.d("ZEngine", "onLongPress");
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        Log.d("ZEngine", "onScroll");
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        Log.d("ZEngine", "onShowPress");
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Log.d("ZEngine", "onSingleTapConfirmed");

        boolean handled = false;

        Scene scene = GameEngine.getSceneManager().getCurrentScene();

        // For example, with a scene at y 93, a tap at (100, 200) reaches the scene as (100, 107).
        event.offsetLocation(-scene.getX(), -scene.getY());
        handled = scene.onSingleTap(event);
        event.offsetLocation(scene.getX(), scene.getY());

        return handled;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Log.d("ZEngine", "onSingleTapUp");
        return true;
    }
}
