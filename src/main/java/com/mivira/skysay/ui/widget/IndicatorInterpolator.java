/*
 * Reverses animation progress, mapping input 0 to 1 and input 1 to 0, so an animator using it
 * plays backward.
 */
package com.mivira.skysay.ui.widget;

import android.view.animation.Interpolator;

class IndicatorInterpolator implements Interpolator {

    final CircleIndicator indicator;

    IndicatorInterpolator(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public float getInterpolation(float input) {
        return Math.abs(1.0f - input);
    }
}
