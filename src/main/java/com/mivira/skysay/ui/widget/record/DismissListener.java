/*
 * Resets a RecordButton's state whenever its dialog is dismissed, whatever path triggered the
 * dismissal.
 */
package com.mivira.skysay.ui.widget.record;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final RecordButton recordButton;

    DismissListener(RecordButton button) {
        recordButton = button;
    }

    @Override
    public void onDismiss(DialogInterface d) {
        recordButton.resetState();
    }

}
