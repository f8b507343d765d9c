/*
 * Click handler that cancels the dialog activity's notification identified by the stored text and
 * id, then closes that activity.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final DialogActivity dialogActivity;
    final String text;
    final int id;

    DialogConfirmListener(DialogActivity activity, String s, int i) {
        dialogActivity = activity;
        text = s;
        id = i;
    }

    public void onClick(View v) {
        dialogActivity.cancelNotification(text, id);
        dialogActivity.finish();
    }
}
