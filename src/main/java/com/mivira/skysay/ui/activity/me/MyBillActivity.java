/*
 * Shows the logged-in user's bill page in a web view, addressed by the user name with its domain
 * removed. onCreate looks up the web view, error layout and retry button by id and wires reload,
 * refresh and close listeners on the retry button and title bar. It then loads the page, installs
 * the web view and chrome clients, and finally requests the server time. showErrorIfOffline
 * reveals the error layout under the same Wi-Fi rule as the order-detail screen, and onDestroy
 * destroys the web view.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

public class MyBillActivity extends BaseActivity {

    MiviRaWebView webView;
    ImageView btnRetry;
    FrameLayout errorLayout;
    /**
     * The login name is appended directly, so "u1" loads ".../#bill/u1".
     */
    String billUrl = "http://app.example:8080/h5/#bill/";

    public static void startBill(Context context) {
        Intent it = new Intent();
        it.setClass(context, MyBillActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_my_bill);
        webView = (MiviRaWebView) findViewById(R.id.my_bill_web);
        errorLayout = (FrameLayout) findViewById(R.id.web_view_error_layout);
        btnRetry = (ImageView) findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(new MyBillReloadClickListener(this));


        getTitleBar().setTitle(R.string.me_bill);
        getTitleBar().setLeft1Image(R.drawable.back);
        getTitleBar().setRightTxtListener(new MyBillRefreshClickListener(this));
        getTitleBar().setRightTxt(R.string.me_bill_refresh);
        getTitleBar().setLeft1Listener(new MyBillCloseClickListener(this));

        // The URL is billUrl followed by the user name passed through stripDomain, with no
        // separator or encoding added.
        webView.loadUrl(billUrl + com.mivira.appservice.util.UserNames.stripDomain(((BaseApp) getApplication()).getUserContext().getUserName()));

        webView.setWebViewClient(new MyBillWebViewClient(this));
        webView.setWebChromeClient(new MyBillWebChromeClient(this));

        // The server-time request goes last, and its reply is handled by MyBillResponseHandler.
        requestSystemTime();
    }

    final void requestSystemTime() {
        ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new MyBillResponseHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is null-checked and destroyed only after the activity's own teardown has
        // run.
        if (webView != null) {
            webView.destroy();
        }
    }

    // Shows the error layout and returns true when the page cannot be loaded on the current network
    final boolean showErrorIfOffline() {
        boolean showError = false;
        // Here AppConfig is the app's own config class; the error shows only when the device is
        // off the whitelisted Wi-Fi and the wifiSecure flag is true.
        if (!isOnWhitelistedWifi() && AppConfig.wifiSecure) {
            errorLayout.setVisibility(View.VISIBLE);
            showError = true;
        }
        return showError;
    }
}
