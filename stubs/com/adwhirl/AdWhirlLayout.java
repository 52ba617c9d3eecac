/*
 * Stand-in for the AdWhirl ad service's banner view, which no package registry serves: an empty
 * banner that shows no ad and makes no request. Not part of the game; only its called members.
 */
package com.adwhirl;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

    /**
     * Ignores the key, which AdWhirl's own view uses to fetch ads.
     */
    public AdWhirlLayout(Activity activity, String publisherId) {
        super(activity);
    }
}
