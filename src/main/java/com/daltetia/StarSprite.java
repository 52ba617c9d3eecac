/*
 * Sprite for one rating star that holds both star images, loaded once in the constructor, and
 * shows the light or dark one according to setLit.
 */
package com.daltetia;

import com.velsavan.zengine2d.graphics.Image;
import com.velsavan.zengine2d.node.Sprite;

public final class StarSprite extends Sprite {
	private boolean lit;
	private Image lightImage;
	private Image darkImage;

	public StarSprite() {
		super(0.0F, 0.0F);
		lit = true;
		lightImage = Image
				.load("star_light.png");
		darkImage = Image
				.load("star_dark.png");
	}

	public final void setLit(boolean lit) {
		this.lit = lit;
		if (this.lit) {
			this.setImage(lightImage);
		} else {
			this.setImage(darkImage);
		}
	}

}
