/*
 * Hosts a MiviRaWebView that loads one fixed page during the launch flow. setupViews looks up the
 * views, makes this activity the click listener for the back, retry and reload controls, starts
 * the load, and attaches LaunchWebViewChromeClient and LaunchWebViewClient. Retry and reload both
 * call reload, which restarts the load and swaps the error views for the progress bar and the web
 * layout. Back runs an Rx chain whose outcome goes to LaunchWebViewLoginAction or
 * LaunchWebViewErrorAction.
 */
package com.mivira.skysay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

/**
 *  启动流程中展示网页的activity
 */
public class LaunchWebViewActivity extends BaseActivity implements View.OnClickListener {

    private MiviRaWebView webView;
    private RelativeLayout webLayout;

    private Button backBtn;

    ProgressBar progressBar;
    FrameLayout errorLayout;
    private Button reloadText;
    private ImageView btnRetry;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LaunchWebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setWifiCheckEnabled(false);
        setLayoutWithTitleBar(R.layout.activity_launch_webview);

        errorLayout = (FrameLayout) findViewById(R.id.web_view_error_layout);
        setupViews();
    }

    private void setupViews() {

        getTitleBar().setVisibility(View.GONE);

        webView = (MiviRaWebView) this.findViewById(R.id.activity_web);
        webLayout = (RelativeLayout) this.findViewById(R.id.web_layout);

        backBtn = (Button) this.findViewById(R.id.btn_back);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        reloadText = (Button) this.findViewById(R.id.reload_text);

        btnRetry = (ImageView) findViewById(R.id.btn_retry);
        btnRetry.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        reloadText.setOnClickListener(this);

        webView.loadUrl("http://m.voyage.example");
        webView.setWebChromeClient(new LaunchWebViewChromeClient(this));
        webView.setWebViewClient(new LaunchWebViewClient(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    // A new intent delivered to this running instance reloads the same page in the existing web
    // view.
    webView.loadUrl("http://m.voyage.example");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:

                // Runs the chain built from whitelistedWifiObservable(this). LaunchWebViewLoginAction
                // receives the result and LaunchWebViewErrorAction receives any failure.
                whitelistedWifiObservable(this)
                        .flatMap(new LaunchWebViewFriendsFunc(this))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new LaunchWebViewLoginAction(this), new LaunchWebViewErrorAction(this));
                break;

            case R.id.btn_retry:
            case R.id.reload_text:
                reload();
                break;

            default:
                break;
        }
    }


    private void reload() {

        webView.loadUrl("http://m.voyage.example");
        // Hiding the reload button and the error layout and showing the progress bar and web
        // layout puts the screen back into its loading state for the new load.
        reloadText.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDetachedFromWindow() {

        super.onDetachedFromWindow();
        // webView is null only if setupViews never ran, and the check keeps destroy from being
        // called on a view that was never found.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {

        // Back first walks the page history. With no history left, the task goes to the background
        // instead of finishing.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            moveTaskToBack(false);
        }
    }
}
