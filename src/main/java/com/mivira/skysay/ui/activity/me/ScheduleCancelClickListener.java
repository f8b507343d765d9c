/*
 * Confirm action in the schedule cancel dialog. It calls attendActivity with the screen's schedule
 * list and the position bound at creation, logs and toasts any exception, and dismisses the dialog
 * in every case.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.R;
import com.mivira.skysay.utils.ToastUtils;
import com.mivira.skysay.utils.log.LogUtil;

/**
 * 取消日程安排的点击监听处理逻辑。
 */
class ScheduleCancelClickListener implements View.OnClickListener {
    final MeScheduleActivity activity;
    private int position;

    public ScheduleCancelClickListener(MeScheduleActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.attendActivity(activity.schedules, position);
        } catch (Exception e) {
            LogUtil.debugMsg(e.getMessage());
            ToastUtils.show(R.string.me_schedule_cancel_failure);
        }
        activity.dialog.dismiss();
    }
}
