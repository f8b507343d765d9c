/*
 * Click listener that only dismisses its ScannerDialog; ScannerDialog.showWithListener uses it
 * when no listener is given.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.view.View;

class ScannerDialogDismissListener implements View.OnClickListener {
    final ScannerDialog dialog;

    ScannerDialogDismissListener(ScannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
