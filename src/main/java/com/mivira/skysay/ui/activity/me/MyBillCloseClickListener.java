/*
 * Closes the bill screen by finishing the activity passed in when the close view is clicked.
 */
package com.mivira.skysay.ui.activity.me;

import android.view.View;

class MyBillCloseClickListener implements View.OnClickListener {

    final MyBillActivity billActivity;

    MyBillCloseClickListener(MyBillActivity activity) {
        billActivity = activity;
    }

    @Override
    public void onClick(View view) {
        billActivity.finish();
    }
}
