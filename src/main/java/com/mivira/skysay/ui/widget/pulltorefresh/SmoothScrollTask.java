/*
 * Each run turns the elapsed time into a decelerating fraction and scrolls the view to the
 * matching point between the start and target offsets. It then reposts itself for the next
 * animation frame until the target is reached or stop is called.
 */
package com.mivira.skysay.ui.widget.pulltorefresh;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.mivira.skysay.ui.widget.pulltorefresh.indicator.ViewCompat;

/**
 * Scrolls the pull-to-refresh view from one offset to another over a duration, one animation
 * frame at a time.
 */
class SmoothScrollTask implements Runnable {
    private final PullToRefreshBase<?> view;
    private final int scrollFromY;
    private final int scrollToY;
    private final long duration;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private boolean running = true;
    private long startTime = -1;
    private int currentY = -1;

    SmoothScrollTask(PullToRefreshBase<?> view, int fromY, int toY, long duration) {
        this.view = view;
        this.scrollFromY = fromY;
        this.scrollToY = toY;
        this.duration = duration;
    }

    @Override
    public void run() {
        // The first run only records the start time, so nothing moves on that frame.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            long elapsed = Math.max(Math.min(System.currentTimeMillis() - startTime, duration), 0);
            float fraction = interpolator.getInterpolation(elapsed / (float) duration);
            // Example, scrolling from -128 to 0 at half time: the decelerate curve gives 0.75, and
            // -128 - round(-96) = -32.
            currentY = scrollFromY - Math.round((scrollFromY - scrollToY) * fraction);
            view.setHeaderScroll(currentY);
        }
        // When the elapsed time reaches the duration, the fraction is 1 and currentY equals the
        // target, which ends the chain.
        if (running && scrollToY != currentY) {
            ViewCompat.postOnAnimation(view, this);
        }
    }

    void stop() {
        running = false;
        // Also removes a frame that is already posted.
        view.removeCallbacks(this);
    }
}
