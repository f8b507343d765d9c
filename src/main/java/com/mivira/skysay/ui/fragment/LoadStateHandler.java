package com.mivira.skysay.ui.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Sets the error layout when the request ends, passing true on failure and false on success
 * (false also loads the home page).
 */
class LoadStateHandler extends AsyncHttpResponseHandler {
    final ServiceFragment fragment;

    LoadStateHandler(final ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.setErrorVisible(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.setErrorVisible(true);
    }
}
