/*
 * Shows either an order's detail page or the help page in a web view, choosing between them from
 * an extra in the launching intent. onCreate binds views, wires the retry button and back arrow,
 * reads the help flag and calls loadContent. loadContent first fires a server-time request and
 * then loads the chosen page, whose URL is built from the H5 base address. showErrorIfOffline lets
 * other code in the package reveal the error layout when the network rule forbids loading.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;
import com.mivira.skysay.utils.ToastUtils;

public class MeOrderDetailActivity extends BaseActivity {

    @InjectView(R.id.btn_retry)
    ImageView btnRetry;

    @InjectView(R.id.article_web)
    MiviRaWebView webView;

    FrameLayout errorLayout;
    private TitleBar titleBar;
    /**
     * Set once in onCreate from the "isHelp" extra; false means order-detail mode.
     */
    private boolean helpMode = false;

    /**
     * Launches order-detail mode; the order number travels in the "orderNum" extra that
     * loadOrderDetail reads back.
     */
    public static void startOrderDetail(Context context, String orderNum) {
        Intent it = new Intent();
        it.putExtra("orderNum", orderNum);
        it.setClass(context, MeOrderDetailActivity.class);
        context.startActivity(it);
    }

    public static void startHelp(Context context) {
        Intent intent = new Intent();
        intent.putExtra("isHelp", true);
        intent.setClass(context, MeOrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_article);
        ButterKnife.inject(this);
        // The error overlay is looked up directly because it has no injected field.
        errorLayout = (FrameLayout) findViewById(R.id.web_view_error_layout);
        btnRetry.setOnClickListener(new OrderDetailRefreshListener(this));
        helpMode = getIntent().getBooleanExtra("isHelp", false);
        titleBar = getTitleBar();
        titleBar.setLeft1Image(R.drawable.back);
        titleBar.setLeft1Listener(new OrderDetailBackListener(this));
        loadContent();
    }

    private void loadOrderDetail() {
        titleBar.setTitle(R.string.me_order_detail);

        // A missing or empty order number shows a failure toast and leaves the web view unloaded;
        // for order "A1" the URL is the H5 base plus "/#orderdetail/A1".
        final String orderNumber = getIntent().getStringExtra("orderNum");
        if (!TextUtils.isEmpty(orderNumber)) {
            String furl = AppConfig.h5Url + "/#orderdetail/" + orderNumber;
            webView.loadUrl(furl);
        } else {
            ToastUtils.show(R.string.me_order_load_failure);
        }
    }

    private void loadHelpPage() {
        titleBar.setTitle(R.string.me_about_help);
        String furl = AppConfig.h5Url + "/#help";
        webView.loadUrl(furl);
    }

    public void loadContent() {
        // The server-time request is issued first, with its reply going to
        // OrderDetailResponseHandler; this method does not wait for it before loading the page.
        requestSystemTime();
        if (helpMode) {
            loadHelpPage();
        } else {
            loadOrderDetail();
        }

    }

    private void requestSystemTime() {
        ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new OrderDetailResponseHandler(this));
    }

    // Shows the error layout and returns true when the page cannot be loaded on the current network
    final boolean showErrorIfOffline() {
        boolean showError = false;
        // This check uses the app's own config class, fully qualified because the imported
        // AppConfig is the service one; the error shows only when the device is off the
        // whitelisted Wi-Fi and the wifiSecure flag is true.
        if (!isOnWhitelistedWifi() && com.mivira.skysay.config.AppConfig.wifiSecure) {
            errorLayout.setVisibility(View.VISIBLE);
            showError = true;
        }
        return showError;
    }
}
