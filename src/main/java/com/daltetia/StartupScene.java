package com.daltetia;

import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.texture.Texture;

public final class StartupScene extends Scene {
	public StartupScene() {
		super();
		this
				.setBackground(Texture.load("startup.jpg"));
		this.setLifecycleCallback(new StartupTransitionListener(this));
	}
}
