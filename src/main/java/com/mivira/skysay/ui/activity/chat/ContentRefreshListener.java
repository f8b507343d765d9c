/*
 * Handles the content screen's refresh tap. While urlLoaded is false it fetches the web view's
 * current URL, or the stored url when the view has none. Otherwise it retries goBackOrReload.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

class ContentRefreshListener implements View.OnClickListener {
    final ServiceContentActivity activity;

    ContentRefreshListener(ServiceContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.urlLoaded) {
            if (activity.webView.getUrl() != null)
                activity.url = activity.webView.getUrl();
            activity.fetchSystemTime(activity.url);
        } else {
            activity.goBackOrReload(true);
        }
    }
}
