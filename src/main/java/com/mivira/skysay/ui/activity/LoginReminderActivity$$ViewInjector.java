/*
 * Binds LoginReminderActivity's one view. inject finds reminder_login as an ImageView and stores
 * it in loginBtn, and reset sets loginBtn back to null.
 */
package com.mivira.skysay.ui.activity;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class LoginReminderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.LoginReminderActivity target, Object source) {
        target.loginBtn = (android.widget.ImageView) finder.findRequiredView(source, R.id.reminder_login, "field 'loginBtn'");
    }

    public static void reset(com.mivira.skysay.ui.activity.LoginReminderActivity target) {
        target.loginBtn = null;
    }
}
