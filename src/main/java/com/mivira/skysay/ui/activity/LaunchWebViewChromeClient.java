/*
 * Chrome client that hides the launch activity's progress bar once the page reports it has
 * finished loading.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LaunchWebViewChromeClient extends WebChromeClient {

    final LaunchWebViewActivity activity;

    LaunchWebViewChromeClient(LaunchWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        // The bar is hidden only at exactly 100, and only if it exists.
        if (newProgress == 100 && activity.progressBar != null) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

}
