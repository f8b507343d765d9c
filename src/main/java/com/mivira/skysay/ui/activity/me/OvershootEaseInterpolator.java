/*
 * Maps animation time to an ease-out curve that goes past the end value and settles back to
 * exactly 1.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.animation.Interpolator;

class OvershootEaseInterpolator implements Interpolator {

    /**
     * Larger tension gives a bigger overshoot; 1.3 is fixed because the constructor takes no
     * argument.
     */
    private float tension = 1.3f;

    public OvershootEaseInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        float interpolation = input;
        interpolation -= 1.0f;
        // With t equal to input minus 1, the result is t*t*(2.3t+1.3)+1. Input 0 gives 0, input
        // 0.5 gives about 1.0375 and input 1 gives 1.
        return (interpolation * interpolation * ((tension + 1.f) * interpolation + tension)) + 1.0f;
    }
}
