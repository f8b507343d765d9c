/*
 * Back button of the order list; it does nothing but finish that screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

/**
 * 订单列表返回按钮回调。
 */
class OrderBackListener implements View.OnClickListener {
    final MeOrderActivity activity;

    OrderBackListener(MeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
