/*
 * Draws an integer as a row of digit images loaded from number/<digit>.png, scaled to a given
 * height and centred on the node's position. setValue splits the number into digit images and
 * sizes the node, and draw lays them out left to right.
 */
package com.daltetia;

import android.graphics.RectF;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Node;
import com.velsavan.zengine2d.render.RenderCanvas;

import java.util.LinkedList;

/**
 * Large number labels
 */
public final class NumberDisplay extends Node {
	private LinkedList digits;
	private float totalWidth;
	private float height;
	private float scale;
	private RectF bounds;
	private int value;
	private float spacing;

	public NumberDisplay(float x, float y) {
		super(x, y);

		digits = new LinkedList();
		totalWidth = 0;
		height = 0;
		bounds = new RectF();
		value = 0;
		spacing = 0;
		scale = 1;
	}

	public final void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public final void setValue(int value, float height) {
		this.value = value;
		digits.clear();
		this.height = height;
		this.totalWidth = 0;
		// Digits are taken from the lowest end and pushed to the front, so the list reads most
		// significant first. E.g. 42 yields 2 then 4, giving [4, 2]. Zeros inside a number, as in
		// 100, are kept because the loop runs while remain is non-zero.
		if (this.value >= 10) {
			// for 2 or more digits only
			int remain = this.value / 10;
			for (int num = this.value % 10; remain != 0 || num != 0; num = remain % 10, remain /= 10) {
				Image image = Image.load("number/"
						+ String.valueOf(num) + ".png");
				// scale is recomputed for every digit, and draw uses the last value for all of
				// them; totalWidth adds spacing after every digit.
				scale = height / image.getHeight();
				totalWidth += image.getWidth() * scale + spacing;
				digits.addFirst(image);
			}
			if (digits.size() != 0) {
				this.setSize(totalWidth, this.height);
			}
		} else {
			Image image = Image.load("number/"
					+ String.valueOf(this.value) + ".png");
			scale = height / image.getHeight();

			this.totalWidth = image.getWidth() * scale;
			digits.addFirst(image);
			this.setSize(totalWidth, this.height);
		}
	}

	@Override
	public final void draw(RenderCanvas canvas) {
		// The row is centred on the node position both ways, and each digit moves the left edge
		// right by its scaled width plus spacing.
		bounds.left = this.getX() - totalWidth / 2.0f;
		bounds.top = this.getY() - height / 2.0f;
		bounds.bottom = bounds.top + height;
		for (int i = 0; i < digits.size(); i++) {
			bounds.right = bounds.left
					+ ((Image) digits.get(i)).getWidth() * scale;
			canvas.drawImage((Image) digits.get(i), bounds);

			bounds.left += ((Image) digits.get(i)).getWidth() * scale
					+ spacing;
		}
	}

	public final int getValue() {
		return this.value;
	}
}
