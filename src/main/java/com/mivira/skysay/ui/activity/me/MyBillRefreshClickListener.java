/*
 * Starts the bill activity's system-time request again when the refresh view is clicked. The
 * activity then repeats its load flow.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MyBillRefreshClickListener implements View.OnClickListener {

    final MyBillActivity billActivity;

    MyBillRefreshClickListener(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Refresh goes through requestSystemTime rather than reloading the web view directly, so
        // each refresh repeats the same request chain.
        billActivity.requestSystemTime();
    }
}
