package com.mivira.skysay.ui.activity.me;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MyBillWebViewClient extends WebViewClient {
    final MyBillActivity billActivity;

    MyBillWebViewClient(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A load error shows the error layout; its retry button reloads.
        billActivity.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links stay inside this web view.
        view.loadUrl(url);
        return true;
    }
}
