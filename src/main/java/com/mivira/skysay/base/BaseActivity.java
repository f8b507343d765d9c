/*
 * Base class for the app's screens. It sets a shared frame layout that holds a wifi status bar and
 * a title bar, and it adds itself to the app's activity stack. Wifi and IM state changes are
 * posted to a main-thread Handler as runnables built with this activity. updateWifiBar saves the
 * state in BaseApp and redraws the bar, and onResume redraws from that saved state. A home-key
 * watcher lives from onResume to onPause. onDestroy dismisses the progress dialog, cancels this
 * activity's HTTP requests, clears posted runnables and removes the activity from the stack.
 */
package com.mivira.skysay.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivira.appservice.auth.IMState;
import com.mivira.appservice.auth.XmppConnectionListener;
import com.mivira.skysay.R;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.ui.widget.titlebar.TitleBar;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseActivity extends FragmentActivity implements HomePressListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(XmppConnectionListener.class);

    protected TitleBar titleBar;

    /**
     * When true, back opens the home launcher instead of finishing this activity.
     */
    private boolean homeAsLauncher = false;
    protected ProgressDialog progressDialog;
    private String TAG = BaseActivity.class.getSimpleName();

    /**
     * Time of the last back press that started a two-second window. It starts at 0, so the first
     * press only records the time.
     */
    private long lastBackPressTime;

    private HomeKeyWatcher homeKeyWatcher;

    protected LinearLayout wifiLayout;

    protected ImageView wifiImage1, wifiImage2;

    protected TextView wifiText;

    protected LinearLayout rootLayout;

    private Handler handler;

    /**
     * When false, showWifiTipIfNeeded, checkWifiAndPrompt and updateWifiBar return at once. In
     * that case updateWifiBar also skips saving the state to BaseApp.
     */
    private boolean wifiCheckEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_base);
        // Created in onCreate on the main thread, so posted runnables run on the UI thread and may
        // touch views. Calling any of the post methods before onCreate would hit a null handler.
        handler = new Handler();
        wifiLayout = (LinearLayout) findViewById(R.id.wifi_layout);
        wifiText = (TextView) findViewById(R.id.wifi_text);
        wifiImage1 = (ImageView) findViewById(R.id.wifi_img_1);
        wifiImage2 = (ImageView) findViewById(R.id.wifi_img_2);

        // Removed again in onDestroy, so the stack holds only activities that have not been
        // destroyed.
        BaseApp.getInstance().getActivityStack().pushActivity(this);

    }

    public void showWifiTipIfNeeded() {

        if(!wifiCheckEnabled) {
            return;
        }
        if (AppConfig.wifiSecure) {

            Runnable connectingStateRunnable = new ConnectingStateRunnable(this);
            handler.post(connectingStateRunnable);
        }

    }

    public void onWifiStateChanged(){

    }

    public void scheduleWifiRecheck() {

        Runnable connectedStateRunnable = new ConnectedStateRunnable(this);
        // Unlike showWifiTipIfNeeded, this post does not check wifiCheckEnabled or
        // AppConfig.wifiSecure.
        handler.post(connectedStateRunnable);
    }

    public void notifyIMState(IMState state) {

        // The new state travels inside the runnable, so the change is applied later on the main
        // thread rather than on the caller's thread.
        StateChangeRunnable connectedStateRunnable = new StateChangeRunnable(this, state);
        handler.post(connectedStateRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the last state saved in BaseApp, because the state may have changed while
        // this activity was not in front.
        IMState state = BaseApp.getInstance().getImState();
        updateWifiBar(state);
        // The watcher is created here and dropped in onPause, so it is registered only while the
        // activity is in the foreground. The null check prevents a second registration.
        if (homeKeyWatcher == null) {
            homeKeyWatcher = new HomeKeyWatcher(this);
            homeKeyWatcher
                    .setListener(this);
            homeKeyWatcher.register();
        }

    }

    public void setLayoutWithTitleBar(int layoutId) {
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content);

        rootLayout = (LinearLayout) findViewById(R.id.root);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent ignores the layout's own root layout params, so
        // match_parent params are set explicitly. If activity_base lacks the content view, the
        // inflated view is never added.
        View view = inflater.inflate(layoutId, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (contentLayout != null) {
            contentLayout.addView(view);
        }
        titleBar = (TitleBar) this.findViewById(R.id.titlebar);
    }

    protected void setWifiCheckEnabled(boolean enabled) {

        this.wifiCheckEnabled = enabled;
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onBackPressed() {

        if (homeAsLauncher) {
            // Resolves the default home activity, then launches its component with the LAUNCHER
            // category.
            ActivityInfo ai = getPackageManager()
                    .resolveActivity(
                            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                            0).activityInfo;
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherIntent.setComponent(new ComponentName(ai.packageName, ai.name));
            startHomeActivity(launcherIntent);
        } else {
            finish();
        }
    }

    private void startHomeActivity(Intent toHome) {

        // NEW_TASK lets the home screen start outside this activity's task.
        toHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(toHome);
        } catch (ActivityNotFoundException e) {
            // Start failures are caught and shown as a short toast (duration 0), so pressing back
            // does not crash.
            Toast.makeText(this, "null", 0).show();
        } catch (SecurityException e) {
            Toast.makeText(this, "null", 0).show();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // 取消所有网络请求
        if (ApiClient.getClient() != null) {
            // Cancels every request tied to this context, interrupting any that are already
            // running.
            ApiClient.getClient().cancelRequests(this, true);
        }
        // A null token removes all pending runnables and messages, so none of them runs against
        // destroyed views.
        handler.removeCallbacksAndMessages(null);

        BaseApp.getInstance().getActivityStack().removeActivity(this);

        super.onDestroy();
    }

    public void onNetTypeChanged(NetWorkUtil.NetType type) {
        // 网络连接状态改变
        switch (type) {
            // The cases only write log lines; any network type not listed does nothing.
            case noneNet:
                LogUtil.d(TAG, "当前网络: noneNet");
                break;
            case wifi:
                LogUtil.d(TAG, "当前网络: wifi");
                break;
            case CMNET:
                LogUtil.d(TAG, "当前网络: CMNET");
                break;
            case CMWAP:
                LogUtil.d(TAG, "当前网络: CMWAP");
                break;
        }
    }

    public void updateWifiBar(IMState state) {
        if (!wifiCheckEnabled) {

            return;
        }
        // Saving the state before drawing lets the next activity's onResume show the same bar.
        BaseApp.getInstance().setImState(state);
        switch (state) {

            case TYPE_CONNECTED:
                wifiLayout.setVisibility(View.GONE);
                break;
            case TYPE_DISCONNECTED:
                // The string resource is a format, and its argument is the SSID set in AppConfig.
                wifiText.setText(String.format(getString(R.string.mivira_wifi_toast),
                    AppConfig.wifiSsid));
                wifiImage1.setVisibility(View.VISIBLE);
                wifiImage2.setVisibility(View.INVISIBLE);
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_CONNECTING:
                wifiText.setText(getResources().getString(R.string.wifi_reconnecting));
                wifiImage1.setVisibility(View.GONE);
                wifiImage2.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            case TYPE_RECONNECTED_FAILED:
                wifiText.setText(getResources().getString(R.string.wifi_reconnect_failed));
                wifiImage1.setVisibility(View.GONE);
                wifiImage2.setVisibility(View.GONE);
                wifiLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public boolean isOnWhitelistedWifi() {

        WifiInfo info = NetWorkUtil.getWifiInfo(getApplicationContext());
        // A null WifiInfo counts as not whitelisted. Quotes around the SSID are removed, so
        // "\"Lab\"" is compared as Lab.
        String wifiSsid = info == null ? "" : info.getSSID();
        if (TextUtils.isEmpty(wifiSsid)) {
            return false;
        }
        if (wifiSsid.contains("\"")) {
            wifiSsid = wifiSsid.replace("\"", "");
        }
        String[] ssid = getResources().getStringArray(R.array.ssid);
        // The match is exact and case-sensitive against the R.array.ssid entries.
        return Arrays.asList(ssid).contains(wifiSsid);
    }

    public void checkWifiAndPrompt() {
        if(!wifiCheckEnabled) {
            return;
        }
        if (AppConfig.wifiSecure) {
            // Only a network outside the whitelist posts the disconnected runnable; otherwise
            // nothing happens here.
            if (!isOnWhitelistedWifi()) {
                Runnable disconnectedStateRunnable = new DisconnectedStateRunnable(this);
                handler.post(disconnectedStateRunnable);
            }
        }
    }

    public rx.Observable<Boolean> whitelistedWifiObservable(@NonNull Activity activity) {

        // When wifiSecure is off, the result counts as whitelisted. The value is emitted only if
        // LaunchNoticeFunc accepts it; otherwise the Observable completes without emitting.
        boolean whitelisted = !AppConfig.wifiSecure || isOnWhitelistedWifi();
        return rx.Observable.just(whitelisted).filter(new LaunchNoticeFunc(this, activity));
    }

    public void showProgress(String msg) {
        // The message is set only when the dialog is created, so a later call with different text
        // keeps the old message until dismissProgress clears the field.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showLoading() {
        showProgress(getString(R.string.loading));
    }

    public void showProgressById(int resId) {
        showProgress(getResources().getString(resId));
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The field is cleared only if the dialog was showing; a dialog that exists but is
            // hidden is kept.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    protected void onPause() {
        // Undoes the onResume registration so no home-key callbacks arrive while paused.
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
            homeKeyWatcher.setListener(null);
            homeKeyWatcher = null;
        }
        super.onPause();
    }

    protected void moveToBackOnDoubleBack() {
        long now = System.currentTimeMillis();
        long duration = now - lastBackPressTime;
        // For example, presses at 10000 ms and 11500 ms are 1500 apart, which is under 2000, so
        // the task moves back. A press 2000 ms or more after the last recorded one only records
        // the new time. Passing false means Android moves the task only when this activity is its
        // root.
        if (duration >= 2000) {
            lastBackPressTime = now;
        } else {
            LogUtil.d(getClass().getSimpleName(), "---退到后台---");
            moveTaskToBack(false);
        }
    }
}
