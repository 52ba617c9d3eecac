/*
 * Stand-in for the AdWhirl ad service's targeting settings, which no package registry serves. Not
 * part of the game; only its called members.
 */
package com.adwhirl;

public class AdWhirlTargeting {

    private static boolean testMode;

    /**
     * Only stored here; AdWhirl's adapters read it to request test ads.
     */
    public static void setTestMode(boolean testMode) {
        AdWhirlTargeting.testMode = testMode;
    }
}
