/*
 * Slides an AnimationLayout horizontally by moving only its left edge away from the saved rect.
 * State 1 moves the edge left, state 2 moves it right, and any other state does nothing.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 滑动动画。
 */
class SlideAnimation extends Animation {
    AnimationLayout layout;
    int state;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        switch (state) {
            case 1:
                // With rect.left 0, width 300 and interpolatedTime 0.5, the left edge lands at
                // -150; top, right and bottom keep the rect's values.
                layout.layout((int) (layout.rect.left - layout.width * interpolatedTime),
                        layout.rect.top, layout.rect.right, layout.rect.bottom);
                break;
            case 2:
                layout.layout((int) (layout.rect.left + layout.width * interpolatedTime),
                        layout.rect.top, layout.rect.right, layout.rect.bottom);
                break;
            default:
                break;
        }
    }
}
