/*
 * Eases progress as 1 minus (1 - t) squared: t of 0.5 gives 0.75, while 0 and 1 stay where they
 * are.
 */
package com.velsavan.zengine2d.action.easing;

/**
 * A decelerating curve: fast at first, slowing to the end
 */
public class Easing {

    /**
     * @param t Linear progress from 0 to 1
     * @return Eased progress from 0 to 1
     */
    public float apply(float t) {
        return 1f - (1f - t) * (1f - t);
    }
}
