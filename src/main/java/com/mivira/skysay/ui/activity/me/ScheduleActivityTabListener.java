/*
 * Opens the main screen on the activity tab through IMMainActivity.start, then finishes the
 * schedule screen so it leaves the back stack.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

/**
 * 跳转到活动标签界面的监听。
 */
class ScheduleActivityTabListener implements View.OnClickListener {
    final MeScheduleActivity activity;

    ScheduleActivityTabListener(MeScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IMMainActivity.start(activity, IMTabIndex.INDEX_ACTIVITY);
        activity.finish();
    }
}
