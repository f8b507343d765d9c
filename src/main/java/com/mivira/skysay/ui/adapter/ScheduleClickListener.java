/*
 * Forwards a click on a schedule row to the adapter's item click listener, with the position fixed
 * when this listener was built.
 */
package com.mivira.skysay.ui.adapter;

import android.view.View;

/**
 * 绑定Item中单击事件
 */
class ScheduleClickListener implements View.OnClickListener {

    final MeScheduleAdapter adapter;
    final int position;

    ScheduleClickListener(MeScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(v, position);
    }
}
