/*
 * Drives fling and settle animations. Each message advances the scroller, passes the movement
 * since the previous step to doScroll and re-posts itself until the scroller finishes. It then
 * ends with finishScrolling for message 0, or stopScrolling otherwise.
 */
package com.mivira.skysay.ui.widget.wheelview;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheel;

    WheelScrollHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        // Going from 130 to 150 gives -20, the opposite sign to the scroller's direction, matching
        // the negated velocity in onFling.
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }

        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            currY = wheel.scroller.getFinalY();
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            wheel.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheel.finishScrolling();
        } else {
        	   wheel.stopScrolling();
        }
    }
}
