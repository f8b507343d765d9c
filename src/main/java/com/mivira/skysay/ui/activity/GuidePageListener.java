/*
 * Page change listener that hides the guide's indicator on the last page and shows it on every
 * other page.
 */
package com.mivira.skysay.ui.activity;

import android.support.v4.view.ViewPager;

import com.mivira.skysay.ui.adapter.GuidePagerAdapter;

class GuidePageListener extends ViewPager.SimpleOnPageChangeListener {

    final GuideActivity guideActivity;
    final GuidePagerAdapter adapter;

    GuidePageListener(GuideActivity activity, GuidePagerAdapter pagerAdapter) {
        guideActivity = activity;
        adapter = pagerAdapter;
    }

    public void onPageSelected(int i) {
        // With 4 pages the last index is 3, so selecting page 3 sets GONE (8) and pages 0 to 2 set
        // VISIBLE (0).
        if (i == adapter.getCount() - 1)
            guideActivity.indicator.setVisibility(8);
        else
            guideActivity.indicator.setVisibility(0);
    }
}
