/*
 * HTTP response handler for ServiceFragment that updates its error overlay and offlineMode from
 * the result.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class GoBackResponseHandler extends AsyncHttpResponseHandler {
    final ServiceFragment fragment;
    final boolean goBackOnSuccess;

    GoBackResponseHandler(ServiceFragment fragment, boolean goBackOnSuccess) {
        this.fragment = fragment;
        this.goBackOnSuccess = goBackOnSuccess;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        fragment.errorLayout.setVisibility(View.GONE);
        fragment.offlineMode = false;

        // Success always hides the overlay and clears offlineMode; only when goBackOnSuccess is
        // set does it also step the web view back.
        if (this.goBackOnSuccess) {
            fragment.webView.goBack();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.errorLayout.setVisibility(View.VISIBLE);

        // Failure always shows the overlay, but sets offlineMode only when goBackOnSuccess is set.
        if (this.goBackOnSuccess) {
            fragment.offlineMode = true;
        }
    }
}
