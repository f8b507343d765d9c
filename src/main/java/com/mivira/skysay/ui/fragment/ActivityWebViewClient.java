/*
 * Routes the activity web view's navigation and page-finished events back to ActivityFragment.
 */
package com.mivira.skysay.ui.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {
    final ActivityFragment fragment;

    ActivityWebViewClient(final ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        fragment.openUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After each page load, the tab bar is shown or hidden for the new URL and a non-forced
        // session check runs.
        super.onPageFinished(view, url);
        fragment.updateTabVisibility();
        fragment.refreshSession(false);
    }
}
