/*
 * Ties ServiceFragment's loading indicator to web view progress: it is hidden at 100 and shown for
 * lower values while the fragment is added.
 */
package com.mivira.skysay.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final ServiceFragment fragment;

    ProgressWebChromeClient(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.hideProgress();
        } else {
            if (fragment.isAdded()) {
                fragment.showLoading();
            }
        }

        super.onProgressChanged(view, newProgress);
    }
}
