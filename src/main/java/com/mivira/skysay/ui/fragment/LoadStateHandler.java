package com.mivira.skysay.ui.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reloads the service web view when the request ends, passing true on failure and false on
 * success.
 */
class LoadStateHandler extends AsyncHttpResponseHandler {
    final ServiceFragment fragment;

    LoadStateHandler(final ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.reloadWebView(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.reloadWebView(true);
    }
}
