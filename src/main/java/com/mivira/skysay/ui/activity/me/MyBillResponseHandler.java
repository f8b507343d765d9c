/*
 * Handles the reply to the bill screen's HTTP request. On success, if the device is online, it
 * loads the bill page for the current user and swaps the error layout for the web view. On failure
 * it only reveals the error layout.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivira.skysay.base.BaseApp;

import org.apache.http.Header;

class MyBillResponseHandler extends AsyncHttpResponseHandler {

    final MyBillActivity billActivity;

    MyBillResponseHandler(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onSuccess(int errorCode, Header[] headers, byte[] responseBody) {
        // showErrorIfOffline returns true when offline; in that case nothing is loaded and the
        // views keep their current visibility.
        if (!billActivity.showErrorIfOffline()) {
            // The login name is appended to billUrl with no separator, as in onCreate.
            billActivity.webView.loadUrl(billActivity.billUrl + com.mivira.appservice.util.UserNames.stripDomain(((BaseApp) billActivity.getApplication()).getUserContext().getUserName()));
            // The web view is shown and the error layout hidden only after loadUrl, so a retry
            // that succeeds clears the earlier error state.
            billActivity.webView.setVisibility(View.VISIBLE);
            billActivity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Only the error layout is made visible; the web view's visibility is not changed here.
        billActivity.errorLayout.setVisibility(View.VISIBLE);
    }
}
