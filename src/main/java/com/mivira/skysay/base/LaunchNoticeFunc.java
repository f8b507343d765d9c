/*
 * Rx function that returns its Boolean unchanged. On false it first opens LaunchNoticeActivity
 * with launch type 1 from the target activity, then finishes that activity.
 */
package com.mivira.skysay.base;

import android.app.Activity;

import com.mivira.skysay.ui.activity.LaunchNoticeActivity;

import rx.functions.Func1;

class LaunchNoticeFunc implements Func1<Boolean, Boolean> {
    final BaseActivity activity;
    final Activity targetActivity;

    LaunchNoticeFunc(BaseActivity activity, Activity targetActivity) {
        this.activity = activity;
        this.targetActivity = targetActivity;
    }

    @Override
    public Boolean call(Boolean result) {
        return handleLaunchResult(result);
    }

    public Boolean handleLaunchResult(Boolean result) {
        // A null result throws NullPointerException when it is unboxed here.
        if (!result) {
            LaunchNoticeActivity.startWithLaunchType(targetActivity, 1);
            targetActivity.finish();
        }
        return result;
    }
}
