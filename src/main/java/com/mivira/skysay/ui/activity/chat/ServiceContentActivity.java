/*
 * Shows a service-account web page. Each launch and each new intent reads the peer, URL and push
 * id, rebuilds the title bar, requests the peer's user record, and makes a system-time request
 * whose ContentUrlHandler receives the URL; back navigation and retry go through the same request
 * with ContentLoadHandler. loadPeerUser posts a news log for peerUser off the main thread.
 * showNetworkError raises the error layer when AppConfig.wifiSecure is on and isOnWhitelistedWifi
 * returns false.
 */
package com.mivira.skysay.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.skysay.ui.widget.webview.MiviRaWebView;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 加载web端
 */
public class ServiceContentActivity extends BaseActivity {
    /**
     * 网页
     */
    @InjectView(R.id.article_web)
    protected MiviRaWebView webView;
    /**
     * 传入服务号
     */
    String peer;
    /**
     * 传入url
     */
    String url;
    /**
     * 推送消息ID
     */
    int pushId;
    /**
     * 对应实体
     */
    UserEntity peerUser;
    /**
     * 页面是否已加载
     */
    boolean urlLoaded = false;
    /**
     * 网页加载错误层
     */
    FrameLayout errorLayout;
    /**
     * 重试按钮
     */
    private ImageView btnRetry;

    /**
     * 启动当前activity
     */
    public static void start(Context context, String peer, String url, int pushId) {
        Intent intent = new Intent();
        intent.putExtra("key_peer", peer);
        intent.putExtra("key_url", url);
        // Read back with default 0, so a missing push id and a push id of 0 look the same.
        intent.putExtra("key_pushId", pushId);
        intent.setClass(context, ServiceContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_article);
        ButterKnife.inject(this);

        errorLayout = (FrameLayout) findViewById(R.id.web_view_error_layout);
        btnRetry = (ImageView) findViewById(R.id.btn_retry);
        // The retry button sits in the error layer.
        btnRetry.setOnClickListener(new ContentRefreshListener(this));

        peer = getIntent().getStringExtra("key_peer");

        url = getIntent().getStringExtra("key_url");
        pushId = getIntent().getIntExtra("key_pushId", 0);

        initTitleBar();

        fetchSystemTime(url);
    }


    /**
     * 再次接收消息的链接
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so the getIntent() reads below see the new extras, not the
        // launching ones.
        setIntent(intent);

        peer = getIntent().getStringExtra("key_peer");
        url = getIntent().getStringExtra("key_url");
        pushId = getIntent().getIntExtra("key_pushId", 0);
        // Rebuilding the title bar also requests the record of the new peer.
        initTitleBar();

        fetchSystemTime(url);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBar titleBar = getTitleBar();
        titleBar.setLeft1Image(R.drawable.me_edit_delete);
        titleBar.setLeft1Listener(new FinishClickListener(this));
        titleBar.setRight1Image(R.drawable.chat_item_setting);
        titleBar.setRight1Listener(new SetClickListener(this, titleBar));

        // 请求对应服务号的实体，然后设置标题栏
        BaseApp baseApp = (BaseApp) getApplication();
        // UserTitleCallback sends the news log once peerUser is loaded.
        baseApp.getConnection().getUserHandle(peer)
                .getUser(false)
                .addCallback(ThreadPool.wrapListener(new UserTitleCallback(this, titleBar)));
    }

    @Override
    public void onBackPressed() {
        // With page history, back goes through goBackOrReload(true) and its server-time request
        // instead of leaving the screen.
        if (webView.canGoBack()) {
            goBackOrReload(true);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * 异步处理对应实体
     */
    void loadPeerUser() {
        // just(peerUser) takes the field's value at this call, so a later change to peerUser does
        // not affect this run.
        rx.Observable.just(peerUser)
                .filter(new UserNonNullFilter(this))
                .flatMap(new NewsLogFunc(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsLogSuccessCallback(this), new NewsLogErrorCallback(this));
    }


    /**
     * 获取系统时间
     */
    final void fetchSystemTime(String url) {
        // The URL is not loaded here; it travels with the handler of this request.
        ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new ContentUrlHandler(this, url));
    }

    /**
     * webview的加载URL
     */
    final void loadPage(String args, boolean state) {
        webView.loadUrl(args);// 加载链接
        // The state flag is kept in the new ContentWebViewClient set for this load.
        webView.setWebViewClient(new ContentWebViewClient(this, state));
    }


    /**
     * webview的返回或者重新加载
     */
    final void goBackOrReload(boolean state) {
        // Same request as fetchSystemTime; only the handler differs, carrying the state flag
        // instead of a URL.
        ApiClient.getFromApi("/user/service/rest/sso/getSystemTime.json?type=1", new ContentLoadHandler(this, state));
    }


    /**
     * 非可信环境时显示网络错误界面
     */
    final boolean showNetworkError() {
        // Returns true only when it showed the error layer; it never hides the layer, so one
        // already shown stays visible.
        boolean insecureWifi = false;
        if (!isOnWhitelistedWifi() && AppConfig.wifiSecure) {
            errorLayout.setVisibility(View.VISIBLE);
            insecureWifi = true;
        }
        return insecureWifi;
    }
}
