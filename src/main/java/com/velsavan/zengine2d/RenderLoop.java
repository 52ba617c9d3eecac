package com.velsavan.zengine2d;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.SurfaceHolder;

/**
 * Rendering loop
 */
public final class RenderLoop implements Runnable {

    private SurfaceHolder holder;

    private volatile boolean running;

    private volatile boolean paused;

    private FpsCounter fpsCounter;

    public RenderLoop(SurfaceHolder holder) {
        this.holder = holder;
        running = true;
        fpsCounter = null;
        paused = false;
    }

    public final void stop() {
        running = false;
    }

    public final void setPaused(boolean state) {
        paused = state;
    }

    /**
     * Running render loop
     */
    @Override
    public final void run() {

        // Created only if debug is on when the loop starts; the debug branches below assume it
        // exists.
        if (ScreenConfig.debug && fpsCounter == null) {
            fpsCounter = new FpsCounter();
        }

        long start, end;
        double delay;
        // This is integer division: 1000 / 60 = 16, so the frame budget is 16 ms.
        double frameTime = 1000 / ScreenConfig.targetFps;
        RectF rect = new RectF();
        rect.left = 0f;
        rect.top = 0f;
        // The destination spans the whole screen, stretching the design-size render target to
        // screen pixels.
        rect.right = ScreenConfig.screenWidth;
        rect.bottom = ScreenConfig.screenHeight;

        SceneManager sceneManager = GameEngine.getSceneManager();

        // Cyclic perform rendering operations
        while (running) {
            // Record the start time
            start = System.nanoTime();

            Canvas canvas;
            // While paused nothing is drawn, but the loop still sleeps for each frame.
            if (!paused) {
                // Perform a drawing operation
                sceneManager.drawScene();

                // If the FPS diagnostics are opened, the FPS is drawn
                if (ScreenConfig.debug) {
                    fpsCounter.drawFps(sceneManager.getRenderTarget());
                }

                // Lock the surface's canvas to draw the render target on it
                canvas = holder.lockCanvas();
                // lockCanvas returns null when the surface is unavailable, and that frame is
                // skipped.
                if (canvas != null) {
                    // Stretched to the view size
                    canvas.drawBitmap(sceneManager.getRenderTarget().getBitmap(), null, rect, null);
                    holder.unlockCanvasAndPost(canvas);
                }
            }

            // Calculating frame delay
            end = System.nanoTime();
            // Elapsed time is truncated to whole milliseconds: 4.9 ms of work gives a 16 - 4 = 12
            // ms sleep.
            delay = frameTime - (end - start) / 1000000;

            // With FPS diagnostics on, the frame time is counted
            if (ScreenConfig.debug) {
                fpsCounter.addFrameTime((end - start) / 1000000);
            }

            // Sleep delay milliseconds
            if (delay > 0) {
                try {
                    Thread.sleep((long) delay);
                }
                catch (InterruptedException e) {
                    // Ignore
                }
            }
        }
    }
}
