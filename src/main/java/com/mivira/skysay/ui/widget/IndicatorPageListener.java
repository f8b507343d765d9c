/*
 * Moves a CircleIndicator's highlight when the ViewPager selects a page. The previously selected
 * dot gets the unselected background and animatorIn; the new dot gets the selected background and
 * animatorOut. The two animators and lastPosition live on the indicator and are shared with
 * IndicatorDataObserver, which may reset lastPosition to -1 when the page count changes.
 */
package com.mivira.skysay.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

    final CircleIndicator indicator;

    IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0)
            return;

        // An animator still running is ended and cancelled before it is retargeted, so a dot left
        // mid-animation jumps to its final state rather than freezing partway.
        if (indicator.animatorIn.isRunning()) {
            indicator.animatorIn.end();
            indicator.animatorIn.cancel();
        }

        if (indicator.animatorOut.isRunning()) {
            indicator.animatorOut.end();
            indicator.animatorOut.cancel();
        }

        // -1 means no dot is currently marked, so only the new dot is changed.
        if (indicator.lastPosition >= 0) {
            View currentIndicator = indicator.getChildAt(indicator.lastPosition);
            if (currentIndicator != null) {
                currentIndicator.setBackgroundResource(indicator.indicatorUnselectedBackgroundResId);
                indicator.animatorIn.setTarget(currentIndicator);
                indicator.animatorIn.start();
            }
        }

        View selectedIndicator = indicator.getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(indicator.indicatorBackgroundResId);
            indicator.animatorOut.setTarget(selectedIndicator);
            indicator.animatorOut.start();
        }

        // Stored so the next selection knows which dot to restore.
        indicator.lastPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
