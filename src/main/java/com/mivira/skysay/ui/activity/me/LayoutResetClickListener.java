/*
 * Wraps an optional click listener so that, after it runs, every child of the given
 * AnimationLayout's parent is reset, including that layout itself.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.view.ViewGroup;

class LayoutResetClickListener implements View.OnClickListener {
    final AnimationLayout layout;
    final View.OnClickListener listener;

    LayoutResetClickListener(final AnimationLayout layout, final View.OnClickListener listener) {
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public void onClick(final View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        // The layout must have a ViewGroup parent, and every child of that parent must be an
        // AnimationLayout, or the cast fails.
        final ViewGroup parent = (ViewGroup) layout.getParent();
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final AnimationLayout child = (AnimationLayout) parent.getChildAt(i);
            child.reset();
        }
    }
}
