/*
 * Abstract wrapper around a MotionEvent. The action and first-pointer X and Y pass straight
 * through as final methods, and subclasses read indexed pointers. wrap always returns a
 * SimpleMotionEvent.
 */
package com.mivira.skysay.ui.widget.imageview;

import android.view.MotionEvent;

/**
 * Reads pointer data from a MotionEvent; subclasses say how indexed pointers are read.
 */
public abstract class MotionEventWrapper {
    protected MotionEvent motionEvent;

    protected MotionEventWrapper(MotionEvent event) {
        this.motionEvent = event;
    }

    public static MotionEventWrapper wrap(MotionEvent event) {
        return new SimpleMotionEvent(event);
    }

    public final int getAction() {
        return motionEvent.getAction();
    }

    public final float getX() {
        return motionEvent.getX();
    }

    public final float getY() {
        return motionEvent.getY();
    }

    public abstract float getX(int pointerIndex);

    public abstract float getY(int pointerIndex);
}
