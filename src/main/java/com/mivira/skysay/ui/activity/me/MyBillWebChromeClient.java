/*
 * Drives the bill screen's loading indicator from web page progress, checking first on each update
 * whether the device is offline.
 */
package com.mivira.skysay.ui.activity.me;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MyBillWebChromeClient extends WebChromeClient {

    final MyBillActivity billActivity;

    MyBillWebChromeClient(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // While offline, each progress update only dismisses the indicator, and the superclass
        // call is skipped.
        if (billActivity.showErrorIfOffline()) {
            billActivity.dismissProgress();
            return;
        }
        // Any value below 100, for example 40, shows the loading indicator again. Only 100
        // dismisses it.
        if (newProgress == 100) {
            billActivity.dismissProgress();
        } else {
            billActivity.showLoading();
        }
        super.onProgressChanged(view, newProgress);
    }
}
