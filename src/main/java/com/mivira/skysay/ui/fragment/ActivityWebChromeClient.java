/*
 * Drives the activity fragment's loading indicator from web view progress: hidden at 100, shown
 * for any lower value.
 */
package com.mivira.skysay.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ActivityWebChromeClient extends WebChromeClient {
    final ActivityFragment fragment;

    ActivityWebChromeClient(final ActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            fragment.hideProgress();
        } else {
            // Showing is skipped when the fragment is not added to an activity; hiding at 100 has
            // no such check.
            if (fragment.isAdded()) {
                fragment.showLoading();
            }
        }

        super.onProgressChanged(view, progress);
    }
}
