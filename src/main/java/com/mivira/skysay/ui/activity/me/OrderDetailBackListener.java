/*
 * Back button on the order detail screen; it does nothing but finish the screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * 订单详情页面的返回按钮监听。
 */
class OrderDetailBackListener implements View.OnClickListener {
    final MeOrderDetailActivity activity;

    OrderDetailBackListener(MeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
