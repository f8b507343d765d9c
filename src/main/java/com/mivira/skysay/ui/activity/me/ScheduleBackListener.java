/*
 * Back button of the schedule screen; it does nothing but finish that screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * 日程界面的返回按钮监听。
 */
class ScheduleBackListener implements View.OnClickListener {
    final MeScheduleActivity activity;

    ScheduleBackListener(MeScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
