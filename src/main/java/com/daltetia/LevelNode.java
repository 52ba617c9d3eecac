package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;

/**
 * A button; once a count is given, it shows at the button's lower right corner.
 */
public final class LevelNode extends Sprite {
	private int progress = -1;
	private RectF digitBounds = new RectF();

	public LevelNode(float x, float y) {
		super(x, y);
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final int getProgress() {
		return progress;
	}

	@Override
	protected final void drawSelf(RenderCanvas canvas) {
		super.drawSelf(canvas);
		if (progress >= 0) {
			String digits = String.valueOf(progress);
			digitBounds.right = getBounds().right;
			digitBounds.bottom = getBounds().bottom;
			digitBounds.top = digitBounds.bottom - 20;
			for (int i = digits.length() - 1; i >= 0; i--) {
				digitBounds.left = digitBounds.right - 15;
				canvas.drawImage(Image.load("number/" + digits.charAt(i) + ".png"),
						digitBounds);
				digitBounds.right = digitBounds.left;
			}
		}
	}
}
