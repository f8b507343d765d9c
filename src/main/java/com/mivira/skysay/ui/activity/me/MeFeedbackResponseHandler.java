/*
 * Interprets the server reply to a feedback submission. A JSON body whose Result.errorCode is 0
 * shows a success toast and finishes the screen. A non-zero code, a malformed body or a transport
 * failure each call showSubmitFailure on the activity.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.R;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MeFeedbackResponseHandler extends LogResponseHandler {

    final MeFeedbackActivity feedbackActivity;

    MeFeedbackResponseHandler(MeFeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public void onSuccess(int errorCode, Header[] headers, JSONObject responseBody) {
        try {
            // A missing Result object or errorCode key, or an errorCode that is not a number,
            // throws JSONException and is treated as a failed submit.
            JSONObject jsonObject = responseBody.getJSONObject("Result");
            int errorCode0 = jsonObject.getInt("errorCode");
            // Only errorCode 0 counts as success; for example, 1 or -1 both lead to the failure
            // path.
            if (0 == errorCode0) {
                ToastUtils.show(R.string.me_feedback_success);
                feedbackActivity.finish();
            } else {
                feedbackActivity.showSubmitFailure();
            }
        } catch (JSONException e) {
            feedbackActivity.showSubmitFailure();
        }
    }

    @Override
    public void onFailure(int errorCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // HTTP and network failures reuse the same failure display as a bad error code.
        feedbackActivity.showSubmitFailure();
    }
}
