/*
 * Handles an HTTP response for the content screen by switching between its error layout and its
 * web view. On success the page is shown only if the activity reports no network error, and with
 * goBackOnLoad set the web view also steps back. On failure with goBackOnLoad set, urlLoaded
 * becomes true, so the next refresh tap calls goBackOrReload instead of fetching again.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ContentLoadHandler extends AsyncHttpResponseHandler {
    final ServiceContentActivity activity;
    final boolean goBackOnLoad;

    ContentLoadHandler(ServiceContentActivity activity, boolean goBackOnLoad) {
        this.activity = activity;
        this.goBackOnLoad = goBackOnLoad;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (!activity.showNetworkError()) {
            activity.errorLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            if (goBackOnLoad)
                activity.webView.goBack();
            activity.urlLoaded = false;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.webView.setVisibility(View.GONE);
        if (goBackOnLoad) {
            activity.urlLoaded = true;
        }
    }
}
