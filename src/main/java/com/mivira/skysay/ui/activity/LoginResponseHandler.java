/*
 * Decides how login continues after an HTTP request, using the username and password it holds. On
 * success it logs in and runs the activity's background task. On failure it still logs in when on
 * a whitelisted Wi-Fi or when error dialogs are off; otherwise it shows a network-failure message.
 */
package com.mivira.skysay.ui.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.mivira.skysay.R;
import com.mivira.skysay.ui.widget.dialog.LoginDialog;

import org.apache.http.Header;

class LoginResponseHandler extends AsyncHttpResponseHandler {

    final LoginActivity activity;
    final String        username;
    final String        password;
    final boolean       showErrorDialog;

    LoginResponseHandler(LoginActivity activity, String username, String password, boolean showErrorDialog) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.showErrorDialog = showErrorDialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // Any exception from the login or the background task is printed and swallowed, so this
        // callback does not throw.
        try {
            activity.loginWithCredentials(username, password);
            activity.runBackgroundTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable t) {
        if (activity.isOnWhitelistedWifi() || !showErrorDialog) {
            activity.loginWithCredentials(username, password);
        } else {
            // 处理登录出错的情况
            if (activity.errorDialog == null) {
                // The dialog is created once and kept on the activity, so later failures reuse it.
                activity.errorDialog = new LoginDialog(activity, R.style.LoginDialogStyle);
            }
            activity.errorDialog.showMessageOnly(activity.getString(R.string.login_net_failure));
            activity.hideWaitDialog();
        }
    }
}
