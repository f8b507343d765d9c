/*
 * Binds the four views of LaunchNoticeActivity. inject looks up each view by id through the
 * ButterKnife finder, casts it to the field's type and stores it on the target. reset sets the
 * same fields back to null. findRequiredView fails when an id is absent from the source.
 */
package com.mivira.skysay.ui.activity;

import butterknife.ButterKnife;

import com.mivira.skysay.R;

public class LaunchNoticeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.mivira.skysay.ui.activity.LaunchNoticeActivity target, Object source) {
        target.mLoginText = (android.widget.TextView) finder.findRequiredView(source, R.id.login_text, "field 'mLoginText'");
        target.mRetryBtn = (android.widget.ImageButton) finder.findRequiredView(source, R.id.btn_retry, "field 'mRetryBtn'");
        target.mCountDownBtn = (android.widget.ImageButton) finder.findRequiredView(source, R.id.btn_count_down, "field 'mCountDownBtn'");
        target.mNoticeText = (android.widget.TextView) finder.findRequiredView(source, R.id.notice, "field 'mNoticeText'");
    }

    public static void reset(com.mivira.skysay.ui.activity.LaunchNoticeActivity target) {
        target.mLoginText = null;
        target.mRetryBtn = null;
        target.mCountDownBtn = null;
        target.mNoticeText = null;
    }
}
