/*
 * Click listener that only dismisses the dialog; DialogUtils uses it for negative buttons without
 * a listener.
 */
package com.mivira.skysay.utils;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
