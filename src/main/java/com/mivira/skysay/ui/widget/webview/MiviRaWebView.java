package com.mivira.skysay.ui.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages: JavaScript (the pages are driven by javascript: calls) and DOM
 * storage are on.
 */
public class MiviRaWebView extends WebView {

    public MiviRaWebView(Context context) {
        super(context);
        init();
    }

    public MiviRaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MiviRaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
