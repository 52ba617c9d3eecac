/*
 * A sprite button that can also show a number at its lower right corner. setCount loads one digit
 * image for each decimal character. drawSelf draws the button, then the digits from right to left,
 * each in a 15 by 20 box.
 */
package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.render.RenderCanvas;

/**
 * A button; once a count is given, it shows at the button's lower right corner.
 */
public final class LevelNode extends Sprite {
	/**
	 * Stays -1 until setCount is called, so getCount returns -1 before then.
	 */
	private int count = -1;
	/** The count's digit images, loaded when it is given; none before. */
	private volatile Image[] digits = new Image[0];
	private RectF digitBounds = new RectF();

	public LevelNode(float x, float y) {
		super(x, y);
	}

	public final void setCount(int count) {
		this.count = count;
		String text = String.valueOf(count);
		Image[] images = new Image[text.length()];
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.load("number/" + text.charAt(i) + ".png");
		}
		// The array is filled first and swapped in whole, so a draw sees either all the old digits
		// or all the new ones.
		digits = images;
	}

	public final int getCount() {
		return count;
	}

	@Override
	protected final void drawSelf(RenderCanvas canvas) {
		super.drawSelf(canvas);
		// The field is read once, so the loop works on one array even if setCount replaces it
		// during the draw.
		Image[] shown = digits;
		digitBounds.right = getBounds().right;
		digitBounds.bottom = getBounds().bottom;
		digitBounds.top = digitBounds.bottom - 20;
		// Working leftward from the last digit, each box ends where the one before it began: for
		// 12 on a button whose right edge is 100, "2" fills 85 to 100 and "1" fills 70 to 85.
		for (int i = shown.length - 1; i >= 0; i--) {
			digitBounds.left = digitBounds.right - 15;
			canvas.drawImage(shown[i], digitBounds);
			digitBounds.right = digitBounds.left;
		}
	}
}
