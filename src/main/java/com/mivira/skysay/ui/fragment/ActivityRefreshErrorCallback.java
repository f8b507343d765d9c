/*
 * Failure handler for refreshSession: every error shows the error overlay and re-evaluates the tab
 * bar for the current URL.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

class ActivityRefreshErrorCallback implements rx.functions.Action1 {
    final ActivityFragment fragment;
    final boolean refreshing;

    ActivityRefreshErrorCallback(ActivityFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void call(Object throwable) {
        onRefreshFailed((Throwable) throwable);
    }

    public void onRefreshFailed(Throwable e) {
        fragment.errorLayout.setVisibility(View.VISIBLE);

        // A failed forced refresh sets retryPending, so the next retry tap forces another refresh
        // instead of loading a page.
        if (refreshing) {
            fragment.retryPending = true;
        }

        fragment.updateTabVisibility();
    }
}
