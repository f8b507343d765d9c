/*
 * Retry button handler: after a failed forced refresh it forces another refresh. Otherwise it
 * reloads the home page when the web view is already there, or reopens the current URL through
 * openUrl.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

class ActivityRetryClickListener implements View.OnClickListener {
    final ActivityFragment fragment;

    ActivityRetryClickListener(final ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.retryPending) {
            if (fragment.isAtHome()) {
                fragment.loadPageUrl();
            } else {
                fragment.openUrl(fragment.webView.getUrl());
            }
        } else {
            fragment.refreshSession(true);
        }
    }
}
