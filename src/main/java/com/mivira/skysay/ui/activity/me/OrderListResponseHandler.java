/*
 * Handles one page of the order list. It stops the load-more spinner, parses the reply with Gson
 * and, on errorCode 0, appends the orders, updates the adapter and advances pageNo. A non-zero
 * code, a null parse or a request failure shows the empty view with a load-failure toast.
 */
package com.mivira.skysay.ui.activity.me;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.mivira.skysay.R;
import com.mivira.skysay.entity.message.OrdersResponse;
import com.mivira.skysay.ui.adapter.MeOrderAdapter;
import com.mivira.skysay.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订单列表加载的响应回调，异步执行。
 */
class OrderListResponseHandler extends JsonHttpResponseHandler {
    final MeOrderActivity activity;

    OrderListResponseHandler(MeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.listView.stopLoadMore();
        OrdersResponse res = new Gson().fromJson(response.toString(), OrdersResponse.class);
        if (res != null && res.getErrorCode() == 0) {
            // A null or empty first page shows the empty view and returns early, so pageNo stays
            // at 1.
            if (activity.pageNo == 1) {
                if (res.getOrders() == null) {
                    activity.showEmptyView();
                    return;
                } else if (res.getOrders().size() == 0) {
                    activity.showEmptyView();
                    return;
                }
            }

            // A reported count below 10, for example 7, turns off pull-to-load, so onLoadMore can
            // no longer request another page.
            if (res.getCounts() == 0 || res.getCounts() < 10) {
                activity.listView.setPullLoadEnable(false);
            }
            if (res.getOrders() != null) {
                activity.orders.addAll(res.getOrders());
            }
            // The first successful page creates the adapter from that page's list; later pages
            // hand it the whole accumulated orders list.
            if (activity.orderAdapter == null) {
                activity.orderAdapter = new MeOrderAdapter(activity, res.getOrders());
                activity.listView.setAdapter(activity.orderAdapter);
            } else {
                activity.orderAdapter.setOrders(activity.orders);
            }
            activity.pageNo++;
        } else {
            activity.showEmptyView();
            ToastUtils.show(R.string.me_order_load_failure);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        activity.listView.stopLoadMore();
        activity.showEmptyView();
        ToastUtils.show(R.string.me_order_load_failure);
    }
}
