/*
 * Turns touch gestures into wheel motion by writing WheelView's shared fields. A touch on a moving
 * wheel halts the scroller and drops queued scroll messages, and a drag scrolls directly. A fling
 * starts the scroller from the absolute position and posts message 0, so WheelScrollHandler
 * animates it.
 */
package com.mivira.skysay.ui.widget.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.isScrolling) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        // distanceY is the old position minus the new one, so it is negated and any fraction is
        // dropped: dragging down by 12.7px gives doScroll(12).
        wheel.doScroll((int)-distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Absolute pixel position, e.g. item 3 at height 40 with offset 10 gives 130; the handler
        // measures its deltas from this value.
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollOffset;
        int maxY = wheel.isCyclic ? 0x7FFFFFFF : wheel.adapter.getItemCount() * wheel.getItemHeight();
        int minY = wheel.isCyclic? -maxY : 0;
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }
}
