/*
 * Draws the failure overlay: a translucent black fill, a result panel image and then the child
 * nodes. buildOverlay adds those children once: a message sprite plus home and restart buttons
 * wired to their handlers. GameScene calls buildOverlay before making this layer visible, so the
 * children exist by the first draw that shows it.
 */
package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.Layer;
import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;

public final class FailedResultView extends Layer {
	private boolean built;
	LevelNode homeButton;
	LevelNode restartButton;

	@Override
	public final void draw(RenderCanvas canvas) {
		// Alpha 0x88 (136 of 255) dims the scene behind while leaving it visible.
		canvas.fill(0x88000000);
		canvas.drawImage(Image
				.load("result/failed.png"),
				new RectF(66, 206, 425, 543));
		super.draw(canvas);
	}

	public final void buildOverlay() {
		// The built flag makes repeat calls do nothing, so each failure reuses the same buttons
		// instead of adding duplicates.
		if (!built) {
			built = true;

			Sprite msg = new Sprite(141, 347);
			msg.setImage(Image.load(
					"result/msg_failed.png"));
			msg.setSize(215, 52);
			this.addChild(msg);

			// home button
			homeButton = new LevelNode(106, 499);
			homeButton.setSize(78f, 78f);
			homeButton.setImage(Image.load("bt_home.png"));
			this.addChild(homeButton);
			homeButton.setTouchListener(new HomeButtonHandler(this));

			// restart
			restartButton = new LevelNode(288, 499);
			restartButton.setSize(78f, 78f);
			restartButton.setImage(Image
					.load("bt_restart.png"));
			this.addChild(restartButton);
			restartButton.setTouchListener(new RestartButtonHandler(this));
		}
	}

}
