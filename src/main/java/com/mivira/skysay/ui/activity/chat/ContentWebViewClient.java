/*
 * Routes link taps inside the content web view: a native call link starts a SIP call, and any
 * other link loads in the same view. After each tap the view's visibility follows the hideWebView
 * flag.
 */
package com.mivira.skysay.ui.activity.chat;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivira.skysay.ui.activity.sip.SipCallingActivity;

class ContentWebViewClient extends WebViewClient {
    final ServiceContentActivity activity;
    final boolean hideWebView;

    ContentWebViewClient(ServiceContentActivity activity, boolean hideWebView) {
        this.activity = activity;
        this.hideWebView = hideWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Phone links from the page start a SIP call to the number after '='
        if (url.startsWith("native://callPhoneFromNumber")) {
            String[] content = url.split("=");
            if (content.length > 1) {
                SipCallingActivity.start(activity, content[1], 2);
            }
        } else {
            view.loadUrl(url);
        }
        activity.webView.setVisibility(hideWebView ? View.GONE : View.VISIBLE);
        // Returning true marks every URL as handled here, so WebView never loads one on its own.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Each finished page load returns control to the activity's goBackOrReload with false.
        activity.goBackOrReload(false);
    }
}
