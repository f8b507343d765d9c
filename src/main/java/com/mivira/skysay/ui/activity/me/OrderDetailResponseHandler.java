/*
 * Shows or hides the order detail error layout according to the request outcome. Failure always
 * shows it. Success hides it only when showErrorIfOffline returns false, leaving the offline case
 * to that method.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 订单内容加载的响应处理，控制错误界面的显示。
 */
class OrderDetailResponseHandler extends AsyncHttpResponseHandler {
    final MeOrderDetailActivity activity;

    OrderDetailResponseHandler(MeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (!activity.showErrorIfOffline()) {
            activity.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
