/*
 * Shows the launch activity's error layout when a page fails to load, and loads every followed
 * link in the same web view.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LaunchWebViewClient extends WebViewClient {

    final LaunchWebViewActivity activity;

    LaunchWebViewClient(LaunchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // After loading the URL here, returning true tells the WebView it has been handled.
        return true;
    }

}
