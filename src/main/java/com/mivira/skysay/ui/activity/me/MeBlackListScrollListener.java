/*
 * Reacts to scroll-state changes of the blacklist list view. While the user is dragging the list,
 * each visible row's slide gesture is turned off, and it is turned back on in every other state.
 * Any half-open slide is cancelled on each state change.
 */
package com.mivira.skysay.ui.activity.me;

import android.widget.AbsListView;

class MeBlackListScrollListener implements AbsListView.OnScrollListener {

    final MeBlackListActivity blackListActivity;

    MeBlackListScrollListener(MeBlackListActivity activity) {
        blackListActivity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Sliding is disabled only while a finger is dragging the list; the idle and fling states
        // both re-enable it.
        boolean enable = scrollState != SCROLL_STATE_TOUCH_SCROLL;
        AnimationLayout tempLayout;
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every visible child must be an AnimationLayout, or this cast throws
            // ClassCastException.
            tempLayout = (AnimationLayout) view.getChildAt(i);
            tempLayout.setScollable(enable);
            // Runs on every state change, so a row left half-slid snaps back as soon as the list
            // starts or stops moving.
            tempLayout.cancelSlide();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing
    }
}
