package com.velsavan.zengine2d;

/**
 * Screen relative configuration
 */
public final class ScreenConfig {

    //Screen width
    public static int screenWidth;

    //Display height
    public static int screenHeight;

    //Design width
    public static int designWidth = 480;

    //Design height
    public static int designHeight = 800;

    // Width scale, ScaleW = ScreenWidth / DesignWidth
    public static float scaleX;

    // Height scale, ScaleH = ScreenHeight / DesignHeight
    public static float scaleY;

    //Frame rate
    public static int targetFps = 60;

    //Debug mode
    public static boolean debug = false;

}
