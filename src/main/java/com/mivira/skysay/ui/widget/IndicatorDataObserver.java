/*
 * Keeps a CircleIndicator's dots in step with its ViewPager's adapter, rebuilding them whenever
 * the page count differs from the number of dots already shown.
 */
package com.mivira.skysay.ui.widget;

import android.database.DataSetObserver;

class IndicatorDataObserver extends DataSetObserver {

    final CircleIndicator indicator;

    IndicatorDataObserver(CircleIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (indicator.viewPager == null) {
            return;
        }

        int newCount = indicator.viewPager.getAdapter().getCount();
        int currentCount = indicator.getChildCount();

        // Example: a saved position of 4 and a page count that drops from 5 to 3 resets the saved
        // position to -1, so no missing dot is marked as previously selected.
        if (newCount == currentCount) {
            // No change
            return;
        } else if (indicator.lastPosition < newCount) {
            // The remembered position still fits, so it is moved to the pager's actual current
            // page.
            indicator.lastPosition = indicator.viewPager.getCurrentItem();
        } else {
            indicator.lastPosition = -1;
        }

        indicator.createIndicators();
    }
}
