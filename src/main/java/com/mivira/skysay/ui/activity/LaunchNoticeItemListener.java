/*
 * Span click handler for the launch notice text. Clicking any ColorClickableSpan opens the login
 * screen with should_load_anim set to true and finishes the notice activity.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mivira.skysay.ui.widget.ColorClickableSpan;
import com.mivira.skysay.ui.widget.SpanClickListener;

class LaunchNoticeItemListener implements SpanClickListener<ColorClickableSpan> {

    final LaunchNoticeActivity launchNoticeActivity;

    LaunchNoticeItemListener(LaunchNoticeActivity activity) {
        launchNoticeActivity = activity;
    }

    public void onSpanClick(View v, ColorClickableSpan colorclickablespan) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(launchNoticeActivity, intent);
        launchNoticeActivity.finish();
    }
}
