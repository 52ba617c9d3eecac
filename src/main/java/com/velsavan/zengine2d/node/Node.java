/*
 * Builds the scene tree that is drawn each frame and that gestures are routed through. Drawing
 * starts at the root, which advances its own actions; each parent then advances each child's
 * actions and onUpdate before drawing it. Translation and alpha are stacked on the canvas between
 * save and restore. Gestures arrive through onDown, onSingleTap or onFling and go depth first to
 * the topmost child under the point. On the way back out they fall to each ancestor's touch
 * listener until one takes the event.
 */
package com.velsavan.zengine2d.node;

import android.view.MotionEvent;

import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.Sprite;
import com.velsavan.zengine2d.TouchListener;
import com.velsavan.zengine2d.action.Action;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.input.InputEvent;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the scene tree. Its children are placed relative to it; the render thread draws the
 * tree while the UI thread changes it, so the lists are copied on write.
 */
public class Node extends Sprite {

    private Node parent;

    /**
     * List order is drawing order: later children draw over earlier ones and are offered events
     * first. Loops walk a snapshot, so children added or removed mid-frame take effect on the next
     * pass.
     */
    private CopyOnWriteArrayList<Node> children = new CopyOnWriteArrayList<Node>();

    private CopyOnWriteArrayList<Action> actions = new CopyOnWriteArrayList<Action>();

    private volatile boolean visible = true;

    private volatile int alpha = 255;

    private Image background;

    private TouchListener touchListener;

    public Node(float x, float y) {
        super(x, y);
    }

    /**
     * The child is not taken from any previous parent, and adding it twice lists it twice, so it
     * is updated and drawn twice.
     */
    public void addChild(Node child) {
        child.parent = this;
        children.add(child);
    }

    public void removeAllChildren() {
        for (Node child : children) {
            child.parent = null;
        }
        children.clear();
    }

    public Node getParent() {
        return parent;
    }

    /**
     * The scene at the root of this node's tree, or null when the root is not a scene.
     */
    public Scene getScene() {
        // Example: for a button in a page in a scene, the loop climbs from button to page to scene
        // and returns the scene.
        Node root = this;
        while (root.parent != null) {
            root = root.parent;
        }

        return root instanceof Scene ? (Scene) root : null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * @param alpha 255 is opaque, 0 clear
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * The background is stretched over the node.
     */
    public void setBackground(Image background) {
        this.background = background;
    }

    public Image getBackground() {
        return background;
    }

    public void setTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Starts the action on this node; an action already running here starts over.
     */
    public void runAction(Action action) {
        // start runs even when the action is already listed, so a running action restarts; the
        // contains check keeps it from being advanced twice per frame.
        action.start(this);
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    /**
     * Called each frame before the node draws.
     */
    public void onUpdate(RenderCanvas canvas) {
    }

    /**
     * Advances the running actions, then calls onUpdate.
     */
    private void update(RenderCanvas canvas) {
        for (Action action : actions) {
            // An action whose update returns false is dropped; removing while iterating is allowed
            // because the loop walks a snapshot.
            if (!action.update()) {
                actions.remove(action);
            }
        }
        onUpdate(canvas);
    }

    /**
     * Draws the node at its bounds in its parent's coordinates, then its visible and enabled
     * children relative to it. A root node (a scene) advances its own actions here.
     */
    public void draw(RenderCanvas canvas) {
        if (parent == null) {
            update(canvas);
        }

        canvas.save();
        // Alpha compounds down the tree: a node at 128 under a paint at 255 gives 255*128/255 =
        // 128, and a child at 128 inside it gives 128*128/255 = 64 in integer math. restore puts
        // the parent's alpha back.
        if (alpha < 255) {
            canvas.getPaint().setAlpha(canvas.getPaint().getAlpha() * alpha / 255);
        }
        if (background != null) {
            canvas.drawImage(background, getBounds());
        }
        drawSelf(canvas);

        // Translating only after drawSelf means the node's own bounds are in its parent's
        // coordinates, while its children's bounds are in its own.
        canvas.translate(getX(), getY());
        for (Node child : children) {
            // Children are updated before the visibility check, so actions on a hidden or disabled
            // child keep running.
            child.update(canvas);
            if (child.visible && child.isEnabled()) {
                child.draw(canvas);
            }
        }
        canvas.restore();
    }

    /**
     * Draws what the node shows over its background, before its children.
     */
    protected void drawSelf(RenderCanvas canvas) {
    }

    public void destroy() {
        actions.clear();
        for (Node child : children) {
            child.destroy();
        }
        removeAllChildren();
    }

    /**
     * Hands the event, in this node's coordinates, to the topmost visible and enabled child whose
     * bounds hold it; if none takes it, to this node's touch listener. A down or tap is taken by
     * the first listener called, a fling only by a listener that handles it.
     */
    public void onEvent(InputEvent event) {
        // A snapshot array walked from the end, so the last child, which is drawn on top, is asked
        // first.
        Object[] nodes = children.toArray();
        for (int i = nodes.length - 1; i >= 0; i--) {
            Node child = (Node) nodes[i];
            if (child.visible && child.containsPoint(event.getX(), event.getY())) {
                float x = child.getX();
                float y = child.getY();
                // The point enters the child's coordinates and is moved back afterwards, so later
                // siblings and this node's listener still see it in this node's coordinates.
                // Example: a point at (100, 300) over a child at (0, 216) reaches the child as
                // (100, 84).
                event.offset(-x, -y);
                child.onEvent(event);
                event.offset(x, y);
                // Stops at the first subtree that takes the event; an untaken one lets lower
                // siblings and then this node's own listener try.
                if (event.isTaken()) {
                    return;
                }
            }
        }

        if (touchListener != null) {
            switch (event.getType()) {
                case InputEvent.DOWN:
                    event.setHandled(touchListener.onPress(this));
                    event.setTaken(true);
                    break;
                case InputEvent.TAP:
                    event.setHandled(touchListener.onClick());
                    event.setTaken(true);
                    break;
                // Every other type, FLING included, goes to onSwipe, and an unhandled fling stays
                // untaken so that siblings below and ancestors can still handle it.
                default:
                    event.setHandled(touchListener.onSwipe(event.getDistance()));
                    event.setTaken(event.isHandled());
                    break;
            }
        }
    }

    public boolean onDown(MotionEvent event) {
        return send(new InputEvent(InputEvent.DOWN, event.getX(), event.getY(), 0f));
    }

    public boolean onSingleTap(MotionEvent event) {
        return send(new InputEvent(InputEvent.TAP, event.getX(), event.getY(), 0f));
    }

    /**
     * The event sits at the fling's start point, and its distance is end x less start x, so a
     * swipe from x 300 to x 60 gives -240.
     */
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return send(new InputEvent(InputEvent.FLING, start.getX(), start.getY(),
                end.getX() - start.getX()));
    }

    /**
     * The gesture's point is taken as given in this node's coordinates.
     */
    private boolean send(InputEvent event) {
        // isHandled stays false when no listener was reached, which tells the caller the gesture
        // was not consumed.
        onEvent(event);
        return event.isHandled();
    }
}
