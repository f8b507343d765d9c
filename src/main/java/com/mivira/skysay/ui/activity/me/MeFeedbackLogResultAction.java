/*
 * Works as an RxJava Action1 that logs the error code from a track-log ResultEntry under the
 * MeFeedbackActivity tag.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

class MeFeedbackLogResultAction implements rx.functions.Action1 {

    final MeFeedbackActivity feedbackActivity;

    MeFeedbackLogResultAction(MeFeedbackActivity activity) {
        feedbackActivity = activity;
    }

    @Override
    public void call(Object o) {
        // The value must be a ResultEntry, or this cast throws ClassCastException.
        logResult((ResultEntry) o);
    }

    public void logResult(ResultEntry result) {
        // Logging reads result.getResult(), so the ResultEntry must carry a nested result object.
        LogUtil.i("MeFeedbackActivity", "Success -> Code : " + result.getResult().getErrorCode());
    }
}
