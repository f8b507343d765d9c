/*
 * Success handler for refreshSession; the response content is not read.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.mivira.skysay.entity.ResultEntry;

class ActivityRefreshCallback implements rx.functions.Action1 {
    final ActivityFragment fragment;
    /**
     * True for a forced refresh, which comes from check or from the retry button while
     * retryPending is set.
     */
    final boolean refreshing;

    ActivityRefreshCallback(ActivityFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void call(Object entry) {
        onRefreshed((ResultEntry) entry);
    }

    public void onRefreshed(ResultEntry entry) {
        if (!fragment.isNetworkUnavailable()) {
            fragment.errorLayout.setVisibility(View.GONE);

            // Only a forced refresh reloads the home page when the web view has left it and clears
            // retryPending; an ordinary refresh only hides the overlay.
            if (refreshing) {
                if (!fragment.isAtHome()) {
                    fragment.loadPageUrl();
                }

                fragment.retryPending = false;
            }
        }
    }
}
