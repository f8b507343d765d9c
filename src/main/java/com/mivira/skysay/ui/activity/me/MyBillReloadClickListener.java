/*
 * Starts the bill activity's system-time request again when the reload view on the error layout is
 * clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MyBillReloadClickListener implements View.OnClickListener {

    final MyBillActivity billActivity;

    MyBillReloadClickListener(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // This is the same entry point as refresh, so recovering from an error runs the full load
        // path again.
        billActivity.requestSystemTime();
    }
}
