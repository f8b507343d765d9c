/*
 * Handles the HTTP response to a password reset request for one account and shows the activity's
 * success or failure message based on the JSON result.
 */
package com.mivira.skysay.ui.activity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivira.skysay.api.LogResponseHandler;

class FindPwdResponseHandler extends LogResponseHandler {

    final FindPwdActivity findPwdActivity;
    final String account;

    FindPwdResponseHandler(FindPwdActivity activity, String s) {
        findPwdActivity = activity;
        account = s;
    }

    public void onFailure(int i, Header aheader[], Throwable throwable, JSONObject jsonobject) {
        findPwdActivity.dismissProgress();
        findPwdActivity.showResetFailure();
    }

    public void onSuccess(int i, Header headers[], JSONObject jsonobject) {
        // Progress is dismissed before parsing, so it closes on every outcome, parse errors
        // included.
        findPwdActivity.dismissProgress();
        try {
            // Success needs Result.errorCode to equal the string "0". Any other code, such as "1",
            // shows failure, and so does a missing key, which throws JSONException.
            String s = jsonobject.getJSONObject("Result").getString("errorCode");
            if ("0".equals(s)) {
                findPwdActivity.showResetSuccess(account);
            } else {
                findPwdActivity.showResetFailure();
            }
        } catch (JSONException jsonexception) {
            findPwdActivity.showResetFailure();
        }
    }
}
