/*
 * Shows the login reminder screen with its title hidden. It calls finishOthersExcept on the app's
 * activity stack with this class, and it leaves the single login button to
 * LoginReminderClickListener.
 */
package com.mivira.skysay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseActivity;
import com.mivira.skysay.base.BaseApp;

/**
 *  登录提示界面
 */
public class LoginReminderActivity extends BaseActivity {

    @InjectView(R.id.reminder_login)
    ImageView loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setWifiCheckEnabled(false);
        super.onCreate(savedInstanceState);
        setLayoutWithTitleBar(R.layout.activity_loginreminder);
        ButterKnife.inject(this);
        getTitleBar().setTitleVisibility(View.GONE);

        // This call runs after the layout is set and the views are injected, and before the button
        // listener is attached.
        BaseApp.getInstance().getActivityStack().finishOthersExcept(LoginReminderActivity.class);

        loginBtn.setOnClickListener(new LoginReminderClickListener(this));
    }
}
