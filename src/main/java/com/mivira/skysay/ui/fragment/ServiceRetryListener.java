/*
 * Handles the error overlay's retry button, choosing how to reload from the fragment's offlineMode
 * and the web view's current URL.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

class ServiceRetryListener implements View.OnClickListener {

    final ServiceFragment fragment;

    ServiceRetryListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // The URL is null before any page loads. A null or home URL takes the fallback branch,
        // which shows the tab strip again and calls refreshService.
        String url = fragment.webView.getUrl();
        if (!fragment.offlineMode) {
            if (url != null && !fragment.isHomeUrl(url)) {
                // On a sub page while online, this runs the server check with goBack false and
                // then reloads the same URL directly.
                fragment.reloadWebView(false);
                fragment.webView.loadUrl(url);
            } else {
                fragment.tabView.setVisibility(View.VISIBLE);
                fragment.refreshService();
            }
        } else {
            if (url != null && !fragment.isHomeUrl(url)) {
                fragment.reloadWebView(true);
            }
        }
    }
};
