/*
 * Click listener that only dismisses the dialog; DialogUtils uses it for positive buttons without
 * a listener.
 */
package com.mivira.skysay.utils;

import android.content.DialogInterface;

final class PositiveDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
