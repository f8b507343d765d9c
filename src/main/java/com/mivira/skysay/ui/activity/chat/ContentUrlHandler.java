/*
 * Handles an HTTP response for the content screen by loading the url given at construction. On
 * success with no network error reported, it hides the error layout, loads the page with false as
 * loadPage's second argument and clears urlLoaded. On failure it shows the error layout and still
 * loads the page, passing true.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ContentUrlHandler extends AsyncHttpResponseHandler {
    final ServiceContentActivity activity;
    final String url;

    ContentUrlHandler(ServiceContentActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (!activity.showNetworkError()) {
            activity.errorLayout.setVisibility(View.GONE);
            activity.loadPage(url, false);
            activity.urlLoaded = false;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadPage(url, true);
    }
}
