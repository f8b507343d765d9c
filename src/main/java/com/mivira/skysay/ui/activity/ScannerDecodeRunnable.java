/*
 * Decodes a QR code from the activity's image file and reports back through its handler. It sends
 * what 0 with the decoded text, or what 1 with the failure message string.
 */
package com.mivira.skysay.ui.activity;

import android.os.Message;

import com.google.zxing.Result;
import com.mivira.skysay.R;

class ScannerDecodeRunnable implements Runnable {

    final ScannerActivity activity;

    ScannerDecodeRunnable(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Result result = activity.decodeQrFromFile(activity.imagePath);
        if (result != null) {
            // obtainMessage takes a Message from the shared pool with the handler already set as
            // its target, so sendMessage delivers it there.
            Message msg = activity.mHandler.obtainMessage();
            msg.what = 0;
            msg.obj = result.getText();
            activity.mHandler.sendMessage(msg);
        } else {
            Message msg = activity.mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = activity.getString(R.string.scanner_code_failure);
            activity.mHandler.sendMessage(msg);
        }
    }
}
