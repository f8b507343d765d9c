/*
 * Retry button shown after an order detail load fails; it calls loadContent on the detail screen
 * again.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * 加载订单信息失败之后，点击重试按钮的监听器。
 */
class OrderDetailRefreshListener implements View.OnClickListener {
    final MeOrderDetailActivity activity;

    OrderDetailRefreshListener(MeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadContent();
    }
}
