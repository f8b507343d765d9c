/*
 * Click handler that shows a re-login progress message, then logs in again with the account and
 * password held by LoginSession.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.session.LoginSession;

class KickedReloginListener implements android.view.View.OnClickListener {

    final KickedActivity kickedActivity;

    KickedReloginListener(KickedActivity activity) {
        kickedActivity = activity;
    }

    public void onClick(View v) {
        // Progress is shown before loginWith, so it is visible while the login runs.
        kickedActivity.showProgress(kickedActivity.getString(R.string.re_login_ing));
        String account = LoginSession.getAccount();
        String password = LoginSession.getPassword();
        kickedActivity.loginWith(account, password);
    }
}
