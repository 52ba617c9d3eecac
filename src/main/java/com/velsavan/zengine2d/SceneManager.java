package com.velsavan.zengine2d;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.velsavan.zengine2d.action.ActionListener;
import com.velsavan.zengine2d.action.SceneTransition;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.LinkedList;

/**
 * Scene manager, which is responsible for showing and switching scenes
 */
public final class SceneManager {

    LifecycleCallback firstListener;

    LifecycleCallback secondListener;

    boolean animating;

    boolean transitioning;

    SceneTransition pendingTransition;

    ActionListener enterListener = new SceneEnterListener(this);

    ActionListener exitListener = new SceneExitListener(this);

    private Handler handler = new SceneSwitchHandler(this);

    /**
     * Scenes are indexed in the order they were added.
     */
    LinkedList scenes = new LinkedList();

    private Image renderTarget;

    private RenderCanvas canvas;

    /**
     * A value of -1 means no scene has been switched to yet, and drawScene draws nothing.
     */
    int currentIndex = -1;

    int previousIndex = -1;

    Object lock = new Object();

    public SceneManager() {
        // The render target uses the design size; RenderLoop stretches it to the screen.
        renderTarget = Image.create(
                ScreenConfig.designWidth, ScreenConfig.designHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new RenderCanvas(renderTarget);
    }

    /**
     * The game scene is the third scene added (index 2); with fewer scenes LinkedList.get throws.
     */
    public final Scene getGameScene() {
        return (Scene) scenes.get(2);
    }

    /**
     * Throws while currentIndex is still -1.
     */
    public final Scene getCurrentScene() {
        return (Scene) scenes.get(currentIndex);
    }

    protected final void addScene(Scene scene) {
        scenes.addLast(scene);
    }

    public final Image getRenderTarget() {
        return renderTarget;
    }

    public final void drawScene() {
        int size = scenes.size();
        if (currentIndex <= size - 1 && currentIndex >= 0) {
            if (size != 0) {
                Scene fromScene, toScene;

                // Clear the canvas, reset color
                canvas.clear(Color.BLACK);

                // No switch animation, or it has ended: the current scene alone is drawn
                if (pendingTransition == null || !pendingTransition.isRunning()) {

                    // Drawing scene
                    ((Scene) scenes.get(currentIndex)).draw(canvas);
                }
                else {

                    // A switch animation runs: both scenes are drawn
                    if (!transitioning || !animating) {

                        // The second scene drawn ends up on top. A reversed transition draws the
                        // previous scene over the current one.
                        if (pendingTransition.isReversed()) {
                            fromScene = (Scene) scenes.get(currentIndex);
                            toScene = (Scene) scenes.get(previousIndex);
                        }
                        else {
                            fromScene = (Scene) scenes.get(previousIndex);
                            toScene = (Scene) scenes.get(currentIndex);
                        }

                        // Drawing scene
                        canvas.save();
                        fromScene.draw(canvas);
                        canvas.restore();

                        canvas.save();
                        toScene.draw(canvas);
                        canvas.restore();
                    }
                }
            }
        }
    }

    /**
     * Switch to the scene
     *
     * @param index Target scene _id
     * @param transition Switch animation
     */
    public void switchTo(int index, SceneTransition transition) {
        // Out-of-range indexes are ignored. The switch runs when the handler processes the
        // message, so currentIndex is unchanged when this returns.
        if (index >= 0 && index < scenes.size()) {
            pendingTransition = transition;
            Message msg = handler.obtainMessage(SceneSwitchHandler.SWITCH, 0, 0, index);
            handler.sendMessage(msg);
        }
    }

    /**
     * Tells the switch handler that the current scene is fully in.
     */
    final void sceneEntered() {
        handler.sendEmptyMessage(SceneSwitchHandler.ENTERED);
    }

    /**
     * After this the render target is recycled and nothing can be drawn; GameEngine.destroy stops
     * rendering first.
     */
    public final void disposeAll() {

        for (Scene scene : (LinkedList<Scene>) scenes) {
            scene.destroy();
        }

        // Recycle the rendering bitmap
        renderTarget.recycle();
        canvas.release();
    }
}
