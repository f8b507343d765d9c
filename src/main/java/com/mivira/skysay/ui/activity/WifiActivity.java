/*
 * Screen with retry and cancel buttons whose listeners receive this activity. goToLoginIfOnline
 * checks connectivity and, when connected, opens login, closes any LoginReminderActivity on the
 * app's activity stack and finishes this screen; offline, it does nothing. The ErrorCallback
 * methods are empty, so any failure or success reported here has no effect.
 */
package com.mivira.skysay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.appservice.ErrorCallback;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.utils.NetWorkUtil;

public class WifiActivity extends BaseActivity implements ErrorCallback {

    @InjectView(R.id.wifi_retry)
    TextView retry;
    @InjectView(R.id.wifi_cancel)
    TextView cancel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setLayoutWithTitleBar(R.layout.activity_wifi);
        // Must follow setLayoutWithTitleBar, because injection looks the buttons up in the
        // inflated layout and fails if they are not there yet.
        ButterKnife.inject(this);
        getTitleBar().setTitleVisibility(View.INVISIBLE);

        retry.setOnClickListener(new RetryClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onFailure(String method, int errorCode, int statusCode, Throwable throwable) {
    }

    @Override
    public void onFailure(String method, int errorCode, int statusCode) {
    }

    @Override
    public void onException(Throwable throwable) {
    }

    @Override
    public void onSuccess() {
    }

    final void goToLoginIfOnline() {
        if (NetWorkUtil.isConnected(this)) {
            LoginActivity.start(this, null);
            // Clears the reminder screens before this one finishes, so going back from login does
            // not land on them.
            BaseApp.getInstance().getActivityStack().finishActivitiesOf(LoginReminderActivity.class);
            finish();
        }
    }
}
