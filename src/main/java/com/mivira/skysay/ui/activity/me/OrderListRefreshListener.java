/*
 * Order list listener: pulling down does nothing, and loading more requests the page held in
 * pageNo, which the response handler advances.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.ui.widget.listview.XListViewListener;

/**
 * 订单列表上拉加载监听器。
 */
class OrderListRefreshListener implements XListViewListener {
    final MeOrderActivity activity;

    OrderListRefreshListener(MeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        activity.loadOrders(activity.pageNo);
    }
}
