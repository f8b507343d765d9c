/*
 * Receives the scanner's decode results and first dismisses any progress dialog that is showing.
 * The text of a what 0 message goes to the scan result handler, and the text of a what 1 message
 * is shown as a toast.
 */
package com.mivira.skysay.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.utils.ToastUtils;

class ScannerHandler extends Handler {

    final ScannerActivity activity;

    ScannerHandler(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Any other what value only dismisses the dialog.
        switch (msg.what) {
            case 0:
                activity.handleScanResult(msg.obj.toString());
                break;
            case 1:
                ToastUtils.showShortText(msg.obj.toString());
                break;
        }
    }
}
