package com.daltetia;

import com.velsavan.zengine2d.node.Sprite;
import com.velsavan.zengine2d.texture.Texture;

public final class StarSprite extends Sprite {
	private boolean lit;
	private Texture lightImage;
	private Texture darkImage;

	public StarSprite() {
		super(0.0F, 0.0F);
		lit = true;
		lightImage = Texture
				.load("star_light.png");
		darkImage = Texture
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
