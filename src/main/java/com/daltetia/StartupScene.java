/*
 * Splash scene that shows startup.jpg and hands its lifecycle to StartupTransitionListener, which
 * moves on to scene 1.
 */
package com.daltetia;

import com.velsavan.zengine2d.Scene;
import com.velsavan.zengine2d.graphics.Image;

public final class StartupScene extends Scene {
	public StartupScene() {
		super();
		this
				.setBackground(Image.load("startup.jpg"));
		this.setLifecycleCallback(new StartupTransitionListener(this));
	}
}
