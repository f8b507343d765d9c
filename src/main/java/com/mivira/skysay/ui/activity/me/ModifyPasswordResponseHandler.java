/*
 * Handles the server reply to a password change. The progress indicator is dismissed first on
 * every path, then the errorCode inside Result decides the outcome. On 0 the new password is saved
 * with the current account, and either the screen closes or the listener runs. The two known error
 * codes show their own toasts, and any other code shows a generic retry message.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.R;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.session.LoginSession;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户登录密码的响应回调。
 */
class ModifyPasswordResponseHandler extends LogResponseHandler {
    final MeModifyPwdActivity activity;
    final PasswordChangeListener callback;
    final String password;

    /**
     * callback may be null; password is the new value that is stored on success.
     */
    ModifyPasswordResponseHandler(MeModifyPwdActivity activity, String password, PasswordChangeListener callback) {
        this.activity = activity;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.dismissProgress();
        try {
            JSONObject object = response.getJSONObject("Result");
            int errorCode = object.getInt("errorCode");
            switch (errorCode) {
                case 0:
                    LoginSession.saveCredentials(LoginSession.getAccount(), password);
                    if (callback == null) {
                        activity.finish();
                    } else {
                        callback.onComplete();
                    }
                    ToastUtils.show(R.string.modify_password_success);
                    break;
                case 30001:
                    ToastUtils.showShortText("用户不存在");
                    break;
                case 60001:
                    ToastUtils.showShortText("原密码不正确");
                    break;
                default:
                    ToastUtils.showShortText("修改失败，请稍后再试");
                    break;
            }
        } catch (JSONException e) {
            activity.onModifyFailed();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        // Transport errors take the same failure path as malformed replies.
        activity.dismissProgress();
        activity.onModifyFailed();
    }
}
