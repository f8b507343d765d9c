/*
 * Passes each pointer index straight to the wrapped event's getX and getY through
 * MotionEventWrapper's motionEvent field.
 */
package com.mivira.skysay.ui.widget.imageview;

import android.view.MotionEvent;

/**
 * Wrapper that reads pointer coordinates directly from the MotionEvent.
 */
public class SimpleMotionEvent extends MotionEventWrapper {
    protected SimpleMotionEvent(MotionEvent event) {
        super(event);
    }

    @Override
    public float getX(int pointerIndex){
        return this.motionEvent.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex){
        return this.motionEvent.getY(pointerIndex);
    }
}
