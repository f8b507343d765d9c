/*
 * Opens the main screen on the service tab, then finishes the order list so it is not kept on the
 * back stack.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

/**
 * 订单列表跳转到服务标签页的监听器。
 */
class OrderServiceTabListener implements View.OnClickListener {
    final MeOrderActivity activity;

    OrderServiceTabListener(MeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IMMainActivity.start(activity, IMTabIndex.INDEX_SERVICE);
        activity.finish();
    }
}
